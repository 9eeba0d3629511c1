/*
 * Stateless singleton implementing o8: the no-argument a() returns j9.lsMnbA() directly, while
 * a(Uri, Map) hands itself, the Uri and the raw Map to ExtractorsFactoryDefaults.createExtractors.
 */
package app.core;

import android.net.Uri;

import com.applovin.impl.j9;
import com.applovin.impl.k8;
import com.applovin.impl.o8;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements o8 {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    private DefaultExtractorsFactory2() {}

    @Override
    public final k8[] a() {
        return j9.lsMnbA();
    }

    @Override
    public k8[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
