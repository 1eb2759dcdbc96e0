/*
 * Receives the list of News items once they have been retrieved.
 */
package at.garrador.jagdverband.jagdverband.callbacks;

import at.garrador.jagdverband.jagdverband.domain.News;

import java.util.List;

public interface NewsCallback {
    void onNewsRetrieved(List<News> retrievedNews);
}
