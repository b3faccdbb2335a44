package com.ibm.pdtools.common.component.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.FrameworkUtil;

/**
 * Keeps the values entered in a combo, most recent first and without repeats, in the plug-in's
 * dialog settings under a key, and offers them in the combo's drop-down, after its custom items.
 */
public class ComboValueSaver {

	private static final Map<Combo, ComboValueSaver> instances = new HashMap<>();

	private final Combo combo;
	private final String key;
	private String[] customItems = new String[0];

	/**
	 * Fills the combo's drop-down with the values saved under key, and serves the combo to
	 * {@link #getInstance(Combo)} until it is disposed.
	 */
	public ComboValueSaver(Combo combo, String key) {
		this.combo = combo;
		this.key = key;
		instances.put(combo, this);
		combo.addDisposeListener(e -> instances.remove(combo));
		combo.setItems(getItems());
	}

	public static ComboValueSaver getInstance(Combo combo) {
		return instances.get(combo);
	}

	/**
	 * Saves the combo's current text, trimmed, as the most recent value. A blank text is not saved.
	 */
	public void forceSaveCurrentValue() {
		String value = combo.getText().trim();
		if (!value.isEmpty()) {
			List<String> history = new ArrayList<>(Arrays.asList(getHistory()));
			history.remove(value);
			history.add(0, value);
			settings().put(key, history.toArray(new String[0]));
		}
	}

	/**
	 * Sets the items shown before the saved values, and fills the drop-down anew.
	 *
	 * @param items the custom items
	 * @param sort true to show the custom items sorted
	 * @param keepText true to keep the combo's text, which refilling the drop-down clears
	 */
	public void setCustomItems(String[] items, boolean sort, boolean keepText) {
		customItems = items.clone();
		if (sort) {
			Arrays.sort(customItems);
		}
		String text = combo.getText();
		combo.setItems(getItems());
		if (keepText) {
			combo.setText(text);
		}
	}

	private String[] getItems() {
		List<String> items = new ArrayList<>(Arrays.asList(customItems));
		items.addAll(Arrays.asList(getHistory()));
		return items.toArray(new String[0]);
	}

	private String[] getHistory() {
		String[] history = settings().getArray(key);
		return history == null ? new String[0] : history;
	}

	private static IDialogSettings settings() {
		return PlatformUI.getDialogSettingsProvider(FrameworkUtil.getBundle(ComboValueSaver.class)).getDialogSettings();
	}
}
