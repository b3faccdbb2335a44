package com.ibm.pdtools.common.component.ui.views.systems.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

/**
 * A handler that does its work in {@link #handle(ExecutionEvent)} and gives no result.
 */
public abstract class SkeletonHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		handle(event);
		return null;
	}

	protected abstract void handle(ExecutionEvent event);
}
