/*
 * Single observer that takes one upstream disposable and owns a set of extra resources that are
 * disposed along with it. onStart runs only after the first successful onSubscribe.
 */
package app.core;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;
import org.jetbrains.annotations.NotNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.EndConsumerHelper;

public abstract class DisposableResourceObserver<T> implements SingleObserver<T>, Disposable {

  private final AtomicReference<Disposable> disposable = new AtomicReference<>();

  protected void onStart() {
  }

  @Override
  public final void onSubscribe(@NotNull Disposable d) {
    // setOnce rejects a second upstream, so onStart is not repeated.
    if (EndConsumerHelper.setOnce(this.disposable, d, this.getClass())) {
      onStart();
    }
  }

  @Override
  public final void dispose() {
    // Added resources are disposed only by the call that actually disposed the upstream reference,
    // so repeated dispose calls do nothing more.
    if (DisposableHelper.dispose(disposable)) {
      disposables.dispose();
    }
  }

  private final CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Adds a resource to this ResourceObserver.
   * @param resource the resource to add, not null
   */
  public final void add(@NotNull Disposable resource) {
    Objects.requireNonNull(resource, "resource is null");
    disposables.add(resource);
  }

  @Override
  public final boolean isDisposed() {
    // Reflects only the upstream reference, not the added resources.
    return DisposableHelper.isDisposed(disposable.get());
  }
}
