/*
 * Immutable holder for seven untyped inputs, four providers, two parts and one dependency, stored
 * exactly as passed, with no checks.
 */
package assembly;

/** The parts an AssembledService is built from. */
public class AssemblyInputs {
    public final Object firstProvider;
    public final Object secondProvider;
    public final Object thirdProvider;
    public final Object fourthProvider;
    public final Object firstPart;
    public final Object secondPart;
    public final Object dependency;

    /**
     * Arguments are stored in declaration order, and null is accepted for any of them.
     */
    public AssemblyInputs(Object firstProvider, Object secondProvider, Object thirdProvider,
            Object fourthProvider, Object firstPart, Object secondPart, Object dependency) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.dependency = dependency;
    }
}
