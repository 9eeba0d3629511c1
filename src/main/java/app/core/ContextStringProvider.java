/*
 * Supplies a String that StringModule.provideString builds from a Context. The Context is fetched
 * from the injected provider on each get call, so nothing is cached between calls. provideString
 * passes the result through NullChecks.requireNonNull with the non-@Nullable @Provides message.
 */
package app.core;

import android.content.Context;

public final class ContextStringProvider implements InstanceFactory<String> {
  private final InstanceProvider<Context> contextProvider;

  public ContextStringProvider(InstanceProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideString(contextProvider.get());
  }

  public static ContextStringProvider create(InstanceProvider<Context> contextProvider) {
    return new ContextStringProvider(contextProvider);
  }

  public static String provideString(Context context) {
    return NullChecks.requireNonNull(StringModule.provideString(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
