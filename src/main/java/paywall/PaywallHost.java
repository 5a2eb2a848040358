package paywall;

/**
 * A screen that ends in the paywall and hands its outcome back when it finishes.
 */
public interface PaywallHost {
}
