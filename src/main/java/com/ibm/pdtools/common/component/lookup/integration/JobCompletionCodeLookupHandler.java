package com.ibm.pdtools.common.component.lookup.integration;

import com.ibm.pdtools.common.component.core.api.PDJob;
import com.ibm.pdtools.common.component.lookup.view.OpenCodeHandler;
import com.ibm.pdtools.common.component.ui.views.systems.handlers.SkeletonHandler;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Open codes for selected job
 */
public class JobCompletionCodeLookupHandler extends SkeletonHandler {

	/**
	 * Does nothing when the selection is not structured or its first element cannot be adapted to
	 * a PDJob.
	 */
	@Override
	protected void handle(ExecutionEvent event) {
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (selection instanceof IStructuredSelection) {
			// Only the first selected element is looked up. Any other selected jobs are ignored.
			PDJob job = PDJob.adapt(((IStructuredSelection) selection).getFirstElement());
			if (job != null) {
				if (job.isBadCompletion()) {
					// indicates the completion code on an abend code
					OpenCodeHandler.openCode(job.getCompletionCode());
				} else {
					// could be a bad ret code so use completion reason
					OpenCodeHandler.openCode(job.getCompletionReason());
				}
			}
		}
	}

}
