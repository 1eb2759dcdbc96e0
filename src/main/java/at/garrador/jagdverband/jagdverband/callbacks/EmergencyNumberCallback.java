/*
 * Listener for contacting a number or address by SMS, mail or phone call.
 */
package at.garrador.jagdverband.jagdverband.callbacks;

public interface EmergencyNumberCallback {
    void onSendSms(String telephoneNumber);
    void onSendMail(String emailAddress);
    void onPhoneCall(String telephoneNumber);
}
