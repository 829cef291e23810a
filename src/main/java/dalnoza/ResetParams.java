/*
 * Empty base type for reset arguments. Subclasses carry the actual values.
 */
package dalnoza;

public class ResetParams {
}
