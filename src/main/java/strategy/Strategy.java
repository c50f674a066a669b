package strategy;

/**
 * What AbstractSuppressor.createStrategy gives.
 */
public interface Strategy {
}
