/*
 * Holds one shared instance in a mutable static field that stays null until it is set.
 */
package shared;

public class SharedInstance {
    public static SharedInstance instance;
}
