/*
 * Receives analysis callbacks and feeds them into a CollectorTarget, passing every name,
 * descriptor, signature, type list and source through the StringPool resolver first. createWrapper
 * and resolveMethod check names against target.getName(), which onFieldsReady sets. Each wrapper
 * from createWrapper handles responses as its superclass does, then builds an EventChain from its
 * ClassContext and lets the dispatcher process it. It then appends an EventRecord and forwards the
 * record to the target when the record is complete. Registered keys and seen names are gathered in
 * sets that the getters return directly.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

public class CollectorHandler extends BaseCollector implements CollectorListener {

    private final EventDispatcher dispatcher;
    private final CollectorTarget target;
    private final boolean[] flags;
    private final StringPool resolver;
    /**
     * Grows with every registerKey call; duplicate keys collapse, and getRegisteredKeys hands out
     * this same set instead of a copy.
     */
    private final Set<String> registeredKeys = new HashSet<>();
    private String label;

    private final Set<String> seenNames = new HashSet<>();

    public CollectorHandler(CollectorTarget target, boolean[] flags, StringPool resolver) {
        this.target = target;
        this.flags = flags;
        this.resolver = resolver;
        this.dispatcher = ContextFactory.createDispatcher();
    }

    private void emitTrace(String name, String desc, String signature, ClassContext context, AnalysisContext analysisContext) {
        // A new chain is built from the context's chain and given to the dispatcher before the
        // record is appended, so the dispatch sees the chain without it.
        EventChain chain = new EventChain(context.getChain());
        dispatcher.dispatch(analysisContext, this, chain);

        EventRecord record = new EventRecord(name, desc, signature);
        chain.append(record);

        // A record that is not complete is still appended to the chain but never reaches the
        // target.
        if (record.isComplete()) {
            target.dispatchEvent(record);
        }
    }

    @Override
    public void onFieldsReady(int access, int line, String owner, String name, String desc, String[] types) {
        target.setName(resolver.get(name));
        target.setDescriptor(resolver.get(desc));
        target.setTypes(resolver.getAll(types));
    }

    @Override
    public InvokeResult createWrapper(int access, String name, String desc, String signature, String[] exceptions) {


        // Validate method against target class
        ArgumentValidator.check(name, target.getName());

        // Get context from shared flags array
        ClassContext context = new ClassContext(flags);

        // The anonymous handler captures this call's name, desc, signature and context, so each
        // response emits a trace for this method after the superclass has handled it.
        return new ForwardingHandler(context) {
            @Override
            public void onResponse(AnalysisContext analysisContext, ResponseInfo responseInfo) {
                super.onResponse(analysisContext, responseInfo);
                emitTrace(
                        resolver.get(name),
                        resolver.get(desc),
                        resolver.get(signature),
                        context, analysisContext);

            }
        };

    }

    @Override
    public MethodResult resolveMethod(int access, String owner, String name, String desc, Object o) {
        ArgumentValidator.check(owner, target.getName());
        return super.resolveMethod(access, owner, name, desc, o);
    }

    @Override
    public FieldHandle registerKey(String key, boolean matchingContext) {
        registeredKeys.add(key);
        return super.registerKey(key, matchingContext);
    }

    @Override
    public Set<String> getRegisteredKeys() { return registeredKeys; }

    @Override
    public void onLinkChanged(String source, String label) {
        target.setSource(resolver.get(source));
        // The label is stored as given, unlike source, which goes through the resolver.
        this.label = label;
    }

    @Override
    public String getTargetName() { return target.getName(); }
    @Override
    public String getTargetTitle() { return target.getTitle(); }
    @Override
    public String getTargetType() { return target.getType(); }
    @Override
    public String getLabel() { return label; }

    /**
     * The new size is ignored.
     */
    @Override
    public void onCountChanged(int size) {
    }

    @Override
    public void recordSeen(Record name) {
        // Only the record's name field is kept, so records that share a name count once.
        seenNames.add(name.name);
    }
    @Override
    public Set<String> getSeenNames() {
        return seenNames;
    }
}
