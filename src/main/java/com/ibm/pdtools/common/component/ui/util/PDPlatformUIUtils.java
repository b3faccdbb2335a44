package com.ibm.pdtools.common.component.ui.util;

import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Workbench helpers that may be called from any thread.
 */
public final class PDPlatformUIUtils {

	private PDPlatformUIUtils() {
	}

	/**
	 * Views of the active workbench page.
	 */
	public static final class view {

		/** How a view is shown: the modes of {@link IWorkbenchPage}. */
		public enum ViewMode {
			VIEW_ACTIVATE(IWorkbenchPage.VIEW_ACTIVATE), VIEW_VISIBLE(IWorkbenchPage.VIEW_VISIBLE), VIEW_CREATE(IWorkbenchPage.VIEW_CREATE);

			private final int mode;

			ViewMode(int mode) {
				this.mode = mode;
			}
		}

		private view() {
		}

		/**
		 * Shows the view in the active page, on the UI thread.
		 *
		 * @return the view, or null when there is no running workbench, active window or page, or
		 *         the view could not be shown
		 */
		public static <T> T showView(final String id, final Class<T> type, final String secondaryId, final ViewMode mode) {
			if (!PlatformUI.isWorkbenchRunning()) {
				return null;
			}
			return PDSafeUIRunner.syncExec(() -> {
				IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
				IWorkbenchPage page = window == null ? null : window.getActivePage();
				return page == null ? null : type.cast(page.showView(id, secondaryId, mode.mode));
			});
		}
	}
}
