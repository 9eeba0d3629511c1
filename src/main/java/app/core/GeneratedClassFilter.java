/*
 * Reports the analysed class, at most once per checkClass call, when a collected class name or a
 * class in either stack-frame list has a simple name containing "Generated"; collected names are
 * checked first.
 */
package app.core;

import java.util.List;

public final class GeneratedClassFilter implements EventDispatcher {

    /**
     * The simple name is the text after the last '/' or '$', so "a/b/Outer$GeneratedX" gives
     * "GeneratedX"; with neither separator, -1 + 1 keeps the whole name.
     */
    private static boolean isGeneratedName(String name) {
        int lastSlash = name.lastIndexOf('/');
        int lastDollar = name.lastIndexOf('$');
        int sep = Math.max(lastSlash, lastDollar);
        String simpleName = name.substring(sep + 1);
        return simpleName.contains("Generated");
    }

    private static boolean anyGeneratedFrame(List<StackFrame> frames) {
        // A null frame list counts as no match, so either list may be absent.
        if (frames == null) {
            return false;
        }
        for (StackFrame frame : frames) {
            if (isGeneratedName(frame.className)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void checkClass(AnalysisContext context, CollectorListener collector, Reporter reporter) {
        for (String name : collector.getClassNames()) {
            if (isGeneratedName(name)) {
                reporter.report(context.classInfo.getClassName(), context.classInfo.getSourceFile());
                return;
            }
        }
        if (anyGeneratedFrame(context.stackFrames) || anyGeneratedFrame(context.extraFrames)) {
            reporter.report(context.classInfo.getClassName(), context.classInfo.getSourceFile());
        }
    }
}
