/*
 * Immutable holder pairing an int time with a String word.
 */
package app.pair;

public class IntStringPair {
    private final int time;
    private final String word;

    public IntStringPair(int inputTime, String inputWord) {
        time = inputTime;
        word = inputWord;
    }
}
