/*
 * Tests a string and answers true or false.
 */
package app.sensor;

public interface StringPredicate {
    boolean test(String value);
}
