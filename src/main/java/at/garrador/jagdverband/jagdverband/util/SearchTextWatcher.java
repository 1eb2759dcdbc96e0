/*
 * Filters a fixed list of animals as the user types: after each edit it collects the animals whose
 * name or description contains the typed text and hands that list to the listener.
 */
package at.garrador.jagdverband.jagdverband.util;

import android.text.Editable;
import android.text.TextWatcher;

import at.garrador.jagdverband.jagdverband.domain.AnimalEntity;
import at.garrador.jagdverband.jagdverband.interfaces.FilterChangedListener;

import java.util.ArrayList;
import java.util.List;

public class SearchTextWatcher implements TextWatcher {
    private final FilterChangedListener listener;
    private final List<AnimalEntity> animalList;

    public SearchTextWatcher(){
        animalList = null;
        listener = null;
    }

    public SearchTextWatcher(List<AnimalEntity> animals, FilterChangedListener listener) {
        this.listener = listener;
        this.animalList = animals;
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        final String text = s.toString();
        ArrayList<AnimalEntity> matchingAnimals = new ArrayList<>();

        for (AnimalEntity animal : animalList) {
            // Matching is a case-sensitive substring test, so "Re" matches "Reh" but not "reh",
            // and empty text matches every animal.
            if (animal.getName().contains(text) || animal.getDescription().contains(text)) {
                matchingAnimals.add(animal);
            }
        }
        // Called after every edit, even when the result is unchanged, always with false as the
        // second argument.
        listener.listChanged(matchingAnimals, false);
    }

}
