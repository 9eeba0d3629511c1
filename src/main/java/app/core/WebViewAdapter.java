/*
 * Exposes WebView features through a WebViewProviderBoundaryInterface delegate, converting between
 * app-level types and the InvocationHandler objects that cross that boundary. Outgoing listeners,
 * callbacks and messages are wrapped in adapter classes and passed through
 * InvocationHandlers.createInvocationHandler. Incoming handlers are turned back into typed objects
 * with unwrap, createInterface or adapter constructors. Plain getters and setters pass straight
 * through to the delegate.
 */
package app.core;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewAdapter {
    
    WebViewProviderBoundaryInterface delegate;
    
    public WebViewAdapter(@NonNull WebViewProviderBoundaryInterface delegate) {
        this.delegate = delegate;
    }
    
    /**
     * A null handler means no client is set. Otherwise the cast assumes the handler wraps a
     * RendererClientAdapter, which is what setRendererClient installs.
     */
    @Nullable
    public RendererClient getRendererClient() {
		InvocationHandler rendererClientInvocationHandler = delegate.getWebViewRendererClient();

        if (rendererClientInvocationHandler == null) return null;
        
        // Pull out the base RendererClient from RendererClientAdapter
        RendererClientAdapter adapter =
                (RendererClientAdapter) InvocationHandlers.unwrap(rendererClientInvocationHandler);
        return adapter.getRendererClient();
    }
    
    @SuppressLint("LambdaLast")
    public void setRendererClient(@Nullable Executor executor,
                                  @Nullable RendererClient rendererClient) {
        // A null rendererClient passes null to the delegate, clearing any earlier client.
        // Otherwise the executor goes into the adapter together with the client.
        InvocationHandler rendererBoundaryInterface = null;
        if (rendererClient != null) {
            rendererBoundaryInterface = InvocationHandlers.createInvocationHandler(
                    new RendererClientAdapter(executor, rendererClient));
        }
		delegate.setWebViewRendererClient(rendererBoundaryInterface);
    }
    
    public void addWebMessageListener(
            @NonNull String jsObjectName, @NonNull String[] allowedOriginRules,
            @NonNull WebViewCompat.WebMessageListener listener) {
		// The listener is wrapped so the delegate receives an InvocationHandler;
		// removeWebMessageListener later needs only the same jsObjectName.
		delegate.addWebMessageListener(jsObjectName, allowedOriginRules,
                InvocationHandlers.createInvocationHandler(
                        new WebMessageListenerAdapter(listener)));
    }
    
    public void postMessageToMainFrame(@NonNull WebMessage message, @NonNull Uri targetOrigin) {
		delegate.postMessageToMainFrame(InvocationHandlers.createInvocationHandler(
                new MessageCallbackAdapter(message)), targetOrigin);
    }
    
    public void insertVisualStateCallback(long requestId,
                                          @NonNull WebViewCompat.VisualStateListener callback) {
		delegate.insertVisualStateCallback(requestId, InvocationHandlers.createInvocationHandler(
                new VisualStateCallbackAdapter(callback)));
    }
    
    @NonNull
    public ProfileHandle getProfile() {
        // The delegate returns a raw handler; createInterface gives it the
        // ProfileBoundaryInterface type that ProfileAdapter wraps.
        ProfileBoundaryInterface pbi =
                InvocationHandlers.createInterface(ProfileBoundaryInterface.class,
						delegate.getProfile());
        return new ProfileAdapter(pbi);
    }
    
    @NonNull
    public ScriptHandle addDocumentStartJavaScript(
            @NonNull String script, @NonNull String[] allowedOriginRules) {
        return ScriptHandle.wrap(delegate.addDocumentStartJavaScript(
                script, allowedOriginRules));
    }
    
    @NonNull
    public MessagePort[] createWebMessageChannel() {
        // Each returned handler becomes a MessagePortAdapter at the same index, so the array
        // length is unchanged.
        InvocationHandler[] ports = delegate.createWebMessageChannel();
        MessagePort[] adaptedPorts = new MessagePort[ports.length];
        for (int i = 0; i < ports.length; i++) {
            adaptedPorts[i] = new MessagePortAdapter(ports[i]);
        }
        return adaptedPorts;
    }
    
    public boolean isAudioMuted() {
        return delegate.isAudioMuted();
    }
    
    public void setAudioMuted(boolean mute) {
		delegate.setAudioMuted(mute);
    }
    
    public void setProfile(@NonNull String profileName) {
		delegate.setProfile(profileName);
    }
    
    @NonNull
    public WebViewClient getWebViewClient() {
        return delegate.getWebViewClient();
    }
    
    public void removeWebMessageListener(@NonNull String jsObjectName) {
		delegate.removeWebMessageListener(jsObjectName);
    }
    
    @Nullable
    public WebChromeClient getWebChromeClient() {
        return delegate.getWebChromeClient();
    }
    
    @Nullable
    public WebViewRenderer getWebViewRenderer() {
		// The delegate's renderer value goes to WebViewRendererFactory, which builds the returned
		// object.
		return WebViewRendererFactory.createRenderer(delegate.getWebViewRenderer());
    }
}
