package com.ibm.pdtools.common.component.core.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Text;

/**
 * Short factories for the SWT widgets, layouts and layout data of the views and preference pages,
 * for example GUI.label.left(parent, text, GUI.grid.d.left1()).
 */
public final class GUI {

	/** Grid layouts ({@link Grid#l}) and grid data ({@link Grid#d}). */
	public static final Grid grid = new Grid();
	/** Labels. */
	public static final Labels label = new Labels();
	/** Combos. */
	public static final Combos combo = new Combos();
	/** Buttons. */
	public static final Buttons button = new Buttons();

	private GUI() {
	}

	public static Composite composite(Composite parent, Layout layout, Object data) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(layout);
		composite.setLayoutData(data);
		return composite;
	}

	public static Label label(Composite parent, String text, Object data, int style) {
		Label label = new Label(parent, style);
		label.setText(text);
		label.setLayoutData(data);
		return label;
	}

	public static Group group(Composite parent, String text, Layout layout, Object data) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(text);
		group.setLayout(layout);
		group.setLayoutData(data);
		return group;
	}

	public static Text text(Composite parent, Object data, int style) {
		Text text = new Text(parent, style);
		text.setLayoutData(data);
		return text;
	}

	public static final class Grid {
		public final Layouts l = new Layouts();
		public final Datas d = new Datas();
	}

	public static final class Layouts {
		/** A grid of cols columns with the default margins. */
		public GridLayout margins(int cols, boolean equalWidth) {
			return new GridLayout(cols, equalWidth);
		}

		/** A grid of cols columns without margins. */
		public GridLayout noMargins(int cols, boolean equalWidth) {
			GridLayout layout = new GridLayout(cols, equalWidth);
			layout.marginWidth = 0;
			layout.marginHeight = 0;
			return layout;
		}
	}

	public static final class Datas {
		/** Fills the cell and takes the spare room both ways. */
		public GridData fillAll() {
			return new GridData(SWT.FILL, SWT.FILL, true, true);
		}

		/** Fills the cell across span columns and takes the spare width. */
		public GridData fillH(int span) {
			return new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1);
		}

		/** Left in one cell, at its natural size. */
		public GridData left1() {
			return new GridData(SWT.LEFT, SWT.CENTER, false, false);
		}
	}

	public static final class Labels {
		public Label left(Composite parent, String text, Object data) {
			return label(parent, text, data, SWT.LEFT);
		}
	}

	public static final class Combos {
		public Combo editable(Composite parent, Object data) {
			Combo combo = new Combo(parent, SWT.DROP_DOWN | SWT.BORDER);
			combo.setLayoutData(data);
			return combo;
		}
	}

	public static final class Buttons {
		public Button push(Composite parent, Image image, String text, Object data) {
			Button button = new Button(parent, SWT.PUSH);
			button.setImage(image);
			button.setText(text);
			button.setLayoutData(data);
			return button;
		}
	}
}
