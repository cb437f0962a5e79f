/*
 * A cache loader that builds the EES config entry for an app id on a cache miss. When the
 * EES-from-database flag is set, it reads and parses the stored row; otherwise it applies the
 * config already held in memory. Either way, it returns what eesCache then holds for that id.
 */
package com.calvotro.ibetter;

import android.text.TextUtils;

public final class EesConfigLoader extends CacheLoader {
    public final ServiceContext service;

    public EesConfigLoader(ServiceContext service) {
        super(20);
        this.service = service;
    }

    @Override
    public final Object create(Object obj) {
        String appId = (String) obj;
        Checks.checkNotEmpty(appId);
        ServiceContext service = this.service;

        if (((AppContext) service.app).config.getFlag(null, Flags.EES_FROM_DATABASE)) {
            service.ensureInitialized();
            Checks.checkNotEmpty(appId);
            MainBinding MainBinding = service.database().loadConfigRow(appId);
            if (MainBinding != null) {
                service.logger().verbose.report(appId, "Populate EES config from database on cache miss. appId");
                service.applyConfig(appId, service.parseConfig(appId, (byte[]) MainBinding.data));
                return service.eesCache.snapshot().get(appId);
            }
            // With no stored row there is nothing to apply, so the miss yields null.
            return null;
        }
        service.ensureInitialized();
        Checks.checkNotEmpty(appId);
        // An app with no held config, or with a config of zero entries, gets null instead of an
        // applied empty config.
        if (TextUtils.isEmpty(appId) || service.configs.get(appId) == null || ((ConfigProto) service.configs.get(appId)).entryCount() == 0) {
            return null;
        }
        if (!service.configs.containsKey(appId) || service.configs.get(appId) == null) {
            service.reload(appId);
        } else {
            service.applyConfig(appId, (ConfigProto) service.configs.get(appId));
        }
        return service.eesCache.snapshot().get(appId);
    }
}
