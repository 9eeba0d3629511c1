/*
 * Aggregates coverage figures: each of the six counters starts at BasicCounter.ZERO and grows as
 * add or addAll fold in other nodes. Every add assigns the value returned by increment back to its
 * field, and getCounter maps a counter entity to the matching getter. copy builds a new node with
 * the same kind and name that holds a copy of each counter.
 */
package app.core;

import java.util.Collection;

/**
 * Coverage node that keeps one counter per counter entity and adds
 * the counters of other nodes to them.
 */
public class CounterSet implements CoverageNode {

	private final Kind kind;

	private final String name;

	/**
	 * Protected so subclasses can set these directly; each field holds whatever increment or
	 * copyOf last returned.
	 */
	protected BasicCounter branches;
	protected BasicCounter instructions;
	protected BasicCounter complexity;
	protected BasicCounter methods;
	protected BasicCounter classes;
	protected BasicCounter lines;

	/**
	 * Creates a coverage node of the given kind with the given name,
	 * all counters starting at zero.
	 */
	public CounterSet(final Kind kind, final String name) {
		this.kind = kind;
		this.name = name;
		branches = BasicCounter.ZERO;
		instructions = BasicCounter.ZERO;
		complexity = BasicCounter.ZERO;
		methods = BasicCounter.ZERO;
		classes = BasicCounter.ZERO;
		lines = BasicCounter.ZERO;
	}

	/**
	 * Adds all counters of the given node to the counters of this node.
	 */
	public void add(final CoverageNode coverage) {
		// The running totals survive only because each result is assigned back to its field; the
		// order of the six updates does not change the totals.
		instructions = instructions.increment(coverage.getInstructions());
		branches = branches.increment(coverage.getBranches());
		lines = lines.increment(coverage.getLines());
		complexity = complexity.increment(coverage.getComplexity());
		methods = methods.increment(coverage.getMethods());
		classes = classes.increment(coverage.getClasses());
	}

	/**
	 * Adds the nodes one at a time through add, in iteration order; an empty collection leaves
	 * every counter unchanged.
	 */
	public void addAll(final Collection<? extends CoverageNode> coverages) {
		for (CoverageNode c : coverages) {
			add(c);
		}
	}

	@Override
	public CoverageNode copy() {
		// The constructor resets all counters to ZERO, so each one is then overwritten with a copy
		// of this node's value.
		CounterSet copy = new CounterSet(kind, name);
		copy.instructions = BasicCounter.copyOf(instructions);
		copy.branches = BasicCounter.copyOf(branches);
		copy.lines = BasicCounter.copyOf(lines);
		copy.complexity = BasicCounter.copyOf(complexity);
		copy.methods = BasicCounter.copyOf(methods);
		copy.classes = BasicCounter.copyOf(classes);
		return copy;
	}

	@Override
	public Counter getCounter(final CounterEntity counterEntity) {
		switch (counterEntity) {
			case INSTRUCTION:
				return getInstructions();
			case BRANCH:
				return getBranches();
			case LINE:
				return getLines();
			case COMPLEXITY:
				return getComplexity();
			case METHOD:
				return getMethods();
			case CLASS:
				return getClasses();
			default:
				// Reached only by an entity value that none of the cases above handle.
				throw new AssertionError(counterEntity);
		}
	}

	@Override
	public String toString() {
		return name + " [" + kind + "]";
	}

	@Override
	public Counter getMethods() {
		return methods;
	}

	@Override
	public Counter getClasses() {
		return classes;
	}

	@Override
	public boolean hasInstructions() {
		// Uses the total count alone, so a node whose instructions were all missed still reports
		// true.
		return getInstructions().getTotalCount() != 0;
	}

	@Override
	public Counter getLines() {
		return lines;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Counter getComplexity() {
		return complexity;
	}

	@Override
	public Counter getBranches() {
		return branches;
	}

	@Override
	public Counter getInstructions() {
		return instructions;
	}

	@Override
	public Kind getKind() {
		return kind;
	}

}
