/*
 * Empty class; AssembledService holds two instances of it.
 */
package service;

public class ServicePart {
}
