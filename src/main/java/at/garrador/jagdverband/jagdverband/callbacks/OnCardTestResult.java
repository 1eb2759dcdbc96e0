package at.garrador.jagdverband.jagdverband.callbacks;

/**
 * Result of the hunting-card check; on success the card's fields arrive in the order
 * HuntingCardTask reads them from the server's answer.
 */
public interface OnCardTestResult {
    void onCardResultSuccess(Boolean isValid, String cardPhoto, String bezahlt_jahr, String betrag, String vb, String jkabg, String mitglied, String schB, String schF, String schFFW, String titel, String zDatum);

    void onCardResultFailure(String message);
}
