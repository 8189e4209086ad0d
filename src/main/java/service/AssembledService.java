/*
 * Holds the pieces a service is built from: four DependencyProviders, two ServicePart instances
 * and one SharedDependency, each stored as passed in a final public field with no checks.
 */
package service;

import deps.SharedDependency;
import providers.DependencyProvider;

public class AssembledService {
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyProvider thirdProvider;
    public final DependencyProvider fourthProvider;
    public final ServicePart firstPart;
    public final ServicePart secondPart;
    public final SharedDependency dependency;

    /**
     * Arguments are assigned in declaration order; because the four providers share one type,
     * swapping two of them at a call site still compiles.
     */
    public AssembledService(DependencyProvider firstProvider, DependencyProvider secondProvider,
            DependencyProvider thirdProvider, DependencyProvider fourthProvider, ServicePart firstPart,
            ServicePart secondPart, SharedDependency dependency) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.dependency = dependency;
    }
}
