/*
 * Callback that receives a replacement AnimalEntity list together with a filtered flag.
 */
package at.garrador.jagdverband.jagdverband.interfaces;

import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;

import java.util.List;

public interface FilterChangedListener {

    void listChanged(List<AnimalEntity> list, boolean filtered);

}
