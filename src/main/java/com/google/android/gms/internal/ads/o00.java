/*
 * Builds a graph of ad-loading providers from the fields of a c00 component, an f5.AdModule and a
 * q40 request module, and exposes only the two finished providers a and b. Each local value is
 * passed as an argument to later ones, so the statements must stay in dependency order. Several
 * values feed many branches: adConfigProvider, adSettingsProvider, requestModuleWrapper,
 * requestInfoProvider and listenerHubProvider. Most intermediate values are wrapped with lp1.a. A
 * few are passed on bare instead: contextWrapper, requestModuleWrapper, adapterProvider,
 * signalCollector and adLoader.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public final class o00 {
    /**
     * Assigned midway through the constructor because signalCollector reads it, so callers and the
     * collector share this one instance.
     */
    public final lp1 a;
    /**
     * Assigned last, from a bb0 that combines the listener hub, adapter factory, loader, render
     * hub and module output.
     */
    public final lp1 b;

    public o00(c00 component, f5.AdModule module, q40 requestModule) {
        // Kept unwrapped and reused twice: in requestParamsProvider and, much later, as an
        // argument to adLoader.
        w00 contextWrapper = new w00(component.g, 15);
        // Module values are picked by index: 0 here, then 1 for moduleConfigProvider, 2 for
        // moduleExtrasProvider, 3 for moduleRenderProvider and 4 for moduleOutputProvider.
        lp1 moduleValueProvider = lp1.a(new f5.AdModuleValueFactory(module, 0));
        lp1 sharedStateProvider = lp1.a(cl1.t);
        lp1 requestParamsProvider = lp1.a(new x20(component.g, contextWrapper, component.h, moduleValueProvider, sharedStateProvider));
        lp1 signalsProvider = lp1.a(ey.q);
        lp1 rendererProvider = lp1.a(t60.D);
        int mapMarker = op1.b;
        // Insertion-ordered map, so SIGNALS stays ahead of RENDERER when op1 reads the entries.
        LinkedHashMap processorMap = uf0.H(2);
        processorMap.put(tp0.SIGNALS, signalsProvider);
        processorMap.put(tp0.RENDERER, rendererProvider);
        op1 processorTypeMap = new op1(processorMap);
        dv processorBinding = new dv(requestParamsProvider, processorTypeMap, 20);
        lp1 processorProvider = lp1.a(new d10(17, processorBinding));
        // One plain t40 shared by many providers below, including adConfigProvider, adLoader,
        // several signal sources and b.
        t40 requestModuleWrapper = new t40(requestModule);
        lp1 requestInfoProvider = lp1.a(new jb0(requestModuleWrapper, 2));
        lp1 moduleConfigProvider = lp1.a(new f5.AdModuleValueFactory(module, 1));
        lp1 adConfigProvider = lp1.a(new b40(component.g, component.i, component.W, requestModuleWrapper, requestInfoProvider, moduleConfigProvider, component.G));
        int setMarker = rp1.c;
        // The first set has two direct entries, cl1.s and jr.s, and an empty second list.
        List fixedListeners = new ArrayList<>(2);
        List noListenerProviders = Collections.EMPTY_LIST;
        fixedListeners.add(cl1.s);
        fixedListeners.add(jr.s);
        rp1 fixedListenerSet = new rp1(fixedListeners, noListenerProviders);
        lp1 listenerProvider = lp1.a(new uu(adConfigProvider, fixedListenerSet, component.f, 12));
        lp1 wrappedListenerProvider = lp1.a(new m80(listenerProvider, 18));
        lp1 eventProvider = lp1.a(new r20(component.X, component.F, 4));
        m80 eventListener = new m80(eventProvider, 29);
        lp1 baseEventProvider = lp1.a(ey.t);
        dv contextEventBinding = new dv(new dv(new w00(component.g, 19), component.e, 25), component.C, 27);
        lp1 contextEventProvider = lp1.a(new d10(19, new dv(baseEventProvider, contextEventBinding, 28)));
        // The adds below interleave, but each list keeps its own order. listenerEntries gets
        // wrappedListenerProvider then contextEventProvider; listenerCollections gets
        // processorProvider then eventListener.
        List listenerEntries = new ArrayList<>(2);
        List listenerCollections = new ArrayList<>(2);
        listenerCollections.add(processorProvider);
        listenerEntries.add(wrappedListenerProvider);
        listenerCollections.add(eventListener);
        listenerEntries.add(contextEventProvider);
        rp1 listenerSet = new rp1(listenerEntries, listenerCollections);
        // Shared by listenerWrapperProvider, adLoader and the final b provider.
        lp1 listenerHubProvider = lp1.a(new zk0(component.d, new y40(listenerSet, 25)));
        w00 contextLoader = new w00(component.g, 16);
        // The casts pick which x20 constructor overload applies to these arguments.
        x20 adapterSource = new x20((qp1) component.g, (qp1) component.T, (mp1) new w00(component.U, 18), (qp1) component.V, (qp1) component.t, 8);
        f5.AdapterFactory adapterProvider = new f5.AdapterFactory(new uu(component.d, contextLoader, adapterSource, 15), 0);
        // requestContextProvider is reused by listenerWrapperProvider and by the bb0 signal source
        // at the end of the list.
        lp1 requestContextProvider = lp1.a(new dv(requestModule, component.g, 9));
        lp1 listenerWrapperProvider = lp1.a(new lz(listenerHubProvider, requestContextProvider, 11));
        lp1 adSettingsProvider = lp1.a(new r40(requestModule, 1));
        lp1 storageProvider = lp1.a(new r30(component.f, component.W, requestModuleWrapper));
        lp1 storageReaderProvider = lp1.a(new y10((qp1) component.f, storageProvider, 1));
        lp1 storageContextProvider = lp1.a(new r20(component.g, component.W, 11));
        lp1 moduleExtrasProvider = lp1.a(new f5.AdModuleValueFactory(module, 2));
        lp1 cachedConfigProvider = lp1.a(new oe0(component.G, component.g, requestModuleWrapper, component.z0));
        lp1 loaderProvider = lp1.a(new w00(component.o, 22));
        // The arguments 39 and 2 match the calls below: 39 go through h and 2 go through j, the
        // ones passing w00 index 26 and the zk0 built on component.g.
        d80 signalSources = new d80(39, 2);
        // Most sources are zk0 wrappers that take component.d as their second argument plus a
        // distinct index. The j call with w00 index 29 is the one that takes component.g there
        // instead.
        signalSources.h(new zk0(new oe0(component.a0, requestModuleWrapper, component.g, component.B), component.d, 0));
        signalSources.h(new zk0(new hl0(component.g, 2), component.d, 10));
        signalSources.h(new zk0(new ai0(component.o, component.u, component.b0, 1), component.d, 1));
        signalSources.h(new zk0(new w00(component.g, 28), component.d, 5));
        signalSources.h(new ai0(component.c0, component.d0, component.e0, 5));
        signalSources.h(new al0(component.f0, component.g0, component.e0, component.d, 2));
        signalSources.h(new al0(component.h0, component.i0, component.e0, component.d, 4));
        signalSources.h(new r20(component.a0, component.d, 8));
        signalSources.h(new al0(component.j0, component.k0, component.e0, component.d, 5));
        signalSources.h(new r20(component.l0, component.d, 7));
        signalSources.h(new ai0(component.m0, component.e0, component.d, 4));
        signalSources.h(new zk0(new hl0(component.n0, 3), component.d, 11));
        signalSources.h(new zk0(new r20(component.v, component.g, 9), component.d, 13));
        signalSources.h(new w00(component.d, 27));
        signalSources.h(new zk0(new hl0(component.o0, 1), component.d, 9));
        signalSources.h(new al0(component.p0, component.q0, component.e0, component.d, 0));
        signalSources.h(new zk0(new hl0(component.g, 4), component.d, 14));
        signalSources.h(new zk0(new wc0(np1.b, 2), component.d, 3));
        signalSources.h(new zk0(new r30(component.w, requestModuleWrapper, moduleConfigProvider, 2), component.d, 4));
        signalSources.j(new w00(component.d, 26));
        signalSources.h(new zk0(new hl0(component.z, 0), component.d, 8));
        signalSources.h(new zk0(new jb0(requestModuleWrapper, 4), component.d, 7));
        signalSources.h(new dv(new d40(requestModuleWrapper, component.Q, adSettingsProvider), component.d, 29));
        signalSources.h(new ai0(component.r0, component.s0, component.e0, 3));
        signalSources.h(new zk0(new r30(component.g, requestModuleWrapper, component.h, 4), component.d, 12));
        signalSources.h(new al0(component.t0, component.u0, component.e0, component.d, 1));
        signalSources.j(new zk0(new w00(component.g, 29), component.g, 6));
        signalSources.h(new al0(component.w0, component.x0, component.e0, component.d, 3));
        signalSources.h(new zk0(new w00(component.g, 25), component.d, 2));
        // The only source built from storageReaderProvider and storageContextProvider.
        // storageReaderProvider is passed twice, once bare and once inside y30 index 12.
        signalSources.h(new bb0(component.g, new y30(storageReaderProvider, 12), component.r, storageReaderProvider, storageContextProvider, requestModuleWrapper, adConfigProvider, component.y0, component.z0));
        signalSources.h(new r30(component.f, requestModuleWrapper, component.z0, 1));
        signalSources.h(new w00(moduleExtrasProvider, 24));
        signalSources.h(new d10(20, new r40(requestModule, 0)));
        signalSources.h(new wc0(np1.b, 3));
        signalSources.h(new e90(requestModuleWrapper, component.W));
        signalSources.h(new y10(cachedConfigProvider, (qp1) component.d, 12));
        // Added as the component already holds it, with no wrapper.
        signalSources.h(component.A0);
        signalSources.h(new bb0(component.d, moduleConfigProvider, component.q, requestContextProvider, requestModuleWrapper, loaderProvider, component.o, component.s, adSettingsProvider));
        signalSources.h(new lz(requestInfoProvider, adSettingsProvider, 14));
        signalSources.h(new ai0(component.g, component.B, component.d, 2));
        signalSources.h(new b80(component.C, component.g, component.d, new w00(component.g, 21), requestModuleWrapper, component.h, 6));
        // Read from l() only after every h and j call above, so the set holds all 41 sources.
        rp1 signalSourceSet = signalSources.l();
        this.a = lp1.a(new hl0(component.t, 8));
        // Not wrapped with lp1.a and passed straight into adLoader.
        gk signalCollector = new gk(component.g, signalSourceSet, this.a, component.j, 14);
        lp1 preloadProvider = lp1.a(new gk(component.f, component.y0, requestModuleWrapper, requestInfoProvider, 4));
        lp1 preloadListenerProvider = lp1.a(new vz(preloadProvider, 21));
        List noPreloadEntries = Collections.EMPTY_LIST;
        // The reverse of the fixed listener set: no direct entries and one collection,
        // preloadListenerProvider.
        List preloadListeners = new ArrayList<>(1);
        preloadListeners.add(preloadListenerProvider);
        rp1 preloadListenerSet = new rp1(noPreloadEntries, preloadListeners);
        lp1 preloadHubProvider = lp1.a(new y40(preloadListenerSet, 16));
        // adLoader takes twelve inputs, mixing wrapped providers with the bare contextWrapper,
        // signalCollector and requestModuleWrapper.
        o40 adLoader = new o40(listenerHubProvider, component.h, component.Y, contextWrapper, component.Z, listenerWrapperProvider, component.C, sharedStateProvider, signalCollector, requestModuleWrapper, preloadHubProvider, adSettingsProvider);
        // This is the first step of the render chain. renderOptionsProvider combines component.N0,
        // the settings and module index 3; renderListenerProvider then combines that with
        // renderConfigProvider. RenderingStepFactory indexes 1 and 0 tell the two steps apart.
        lp1 renderConfigProvider = lp1.a(new f5.RenderingFactory(adConfigProvider, component.P, requestInfoProvider, adSettingsProvider));
        lp1 moduleRenderProvider = lp1.a(new f5.AdModuleValueFactory(module, 3));
        lp1 renderOptionsProvider = lp1.a(new f5.RenderingStepFactory(component.N0, adSettingsProvider, moduleRenderProvider, 1));
        lp1 renderListenerProvider = lp1.a(new f5.RenderingStepFactory(renderConfigProvider, renderOptionsProvider, adSettingsProvider, 0));
        lp1 adEventSourceProvider = lp1.a(new b40(component.g, requestModuleWrapper, component.h, component.C, component.u, component.t, component.z));
        lp1 adEventListenerProvider = lp1.a(new y30(adEventSourceProvider, 10));
        lp1 clickListenerProvider = lp1.a(new w00(component.A, 12));
        lp1 impressionSourceProvider = lp1.a(new ec0(adConfigProvider, component.i, adSettingsProvider));
        lp1 impressionListenerProvider = lp1.a(new m80(impressionSourceProvider, 17));
        lp1 metricsSourceProvider = lp1.a(new r20(component.g, component.j, 5));
        lp1 metricsListenerProvider = lp1.a(new od0(metricsSourceProvider, 5));
        // Five render listeners go in as direct entries, and their insertion order is kept. The
        // collection list is empty.
        List renderListeners = new ArrayList<>(5);
        List noRenderCollections = Collections.EMPTY_LIST;
        renderListeners.add(renderListenerProvider);
        renderListeners.add(adEventListenerProvider);
        renderListeners.add(clickListenerProvider);
        renderListeners.add(impressionListenerProvider);
        renderListeners.add(metricsListenerProvider);
        rp1 renderListenerSet = new rp1(renderListeners, noRenderCollections);
        lp1 renderHubProvider = lp1.a(new y40(renderListenerSet, 23));
        lp1 moduleOutputProvider = lp1.a(new f5.AdModuleValueFactory(module, 4));
        // Its inputs are built in every branch above. component.N0 is also used by
        // renderOptionsProvider.
        this.b = lp1.a(new bb0(component.O, listenerHubProvider, adapterProvider, adLoader, renderHubProvider, component.N0, moduleOutputProvider, adSettingsProvider, requestModuleWrapper));
    }
}
