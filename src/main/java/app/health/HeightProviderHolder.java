/*
 * Subclasses share heightProvider, which stays null until assigned.
 */
package app.health;

import com.vivo.datashare.height.IHeightProvider;

/** Base of the height record manager: holds its height provider. */
public class HeightProviderHolder {
    public IHeightProvider heightProvider;
}
