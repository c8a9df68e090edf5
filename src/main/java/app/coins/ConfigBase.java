/*
 * Empty abstract base extended by ChargeConfig and StoreVerifyConfig.
 */
package app.coins;

public abstract class ConfigBase {
}
