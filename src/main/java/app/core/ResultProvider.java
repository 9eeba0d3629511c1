/*
 * Declares access to an integer status and a primary and a fallback Result.
 */
package app.core;

public interface ResultProvider {
    int getStatus();
    Result getPrimary();
    Result getFallback();
}
