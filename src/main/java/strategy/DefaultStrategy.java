/*
 * A Strategy implementation that adds no members of its own.
 */
package strategy;

public class DefaultStrategy implements Strategy {
}
