/*
 * Stateless singleton for the o8 interface whose array-returning a() overloads delegate to
 * yc.lsMnbA() and, for a Uri with a Map, to ExtractorsFactoryDefaults.createExtractors with
 * itself.
 */
package app.core;

import android.net.Uri;

import com.applovin.impl.yc;

import java.util.Map;

public final class DefaultExtractorsFactory3 implements com.applovin.impl.o8 {
    public static final DefaultExtractorsFactory3 INSTANCE = new DefaultExtractorsFactory3();

    private DefaultExtractorsFactory3() {}

    @Override
    public final com.applovin.impl.k8[] a() {
        return yc.lsMnbA();
    }

    @Override
    public com.applovin.impl.k8[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
