/*
 * Provides view helpers: showing a dialog fragment under a tag, walking a view tree, and replacing
 * brace-delimited placeholders in every TextView of that tree. replaceFormatMessageVariables gives
 * visitViewsRecursively a visitor that rebuilds each TextView's text in a SpannableStringBuilder.
 * Each placeholder's new text and optional span come from a FormatMessageVariableValue.
 */
package org.zallevia.fragments;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	public static void showDialogFragment(
			FragmentActivity fragmentParent,
			String tag,
			DialogFragment dialogFragment) {
		final FragmentManager mgr = fragmentParent.getSupportFragmentManager();
		final FragmentTransaction txn = mgr.beginTransaction();
		// Any fragment already under this tag is removed in the same transaction that show then
		// commits, so at most one dialog with this tag remains.
		final Fragment current = mgr.findFragmentByTag(tag);
		if (current != null) {
			txn.remove(current);
		}
		dialogFragment.show(txn, tag);
	}

	public static void visitViewsRecursively(View v, Consumer<View> visitor) {
		// Each parent is visited before its children, depth-first, with children in index order.
		visitor.accept(v);
		if (v instanceof ViewGroup) {
			final ViewGroup parent = (ViewGroup)v;
			final int nChildren = parent.getChildCount();
			for (int i = 0; i < nChildren; ++i) {
				visitViewsRecursively(parent.getChildAt(i), visitor);
			}
		}
	}

	public static class FormatMessageVariableValue {
		public final @NonNull String text;

		// result will be passed as `what` to `Spanned.setSpan`
		public final @Nullable Supplier<Object> spanFactory;
		/**
		 * Only used when a span factory is given; the two shorter constructors set it to 0.
		 */
		public final int spanFlags;

		public FormatMessageVariableValue(@NonNull String text, @Nullable Supplier<Object> spanFactory, int spanFlags) {
			this.text = text;
			this.spanFactory = spanFactory;
			this.spanFlags = spanFlags;
		}

		public FormatMessageVariableValue(@NonNull String text, @Nullable Supplier<Object> spanFactory) {
			this.text = text;
			this.spanFactory = spanFactory;
			this.spanFlags = 0;
		}

		public FormatMessageVariableValue(@NonNull String text) {
			this.text = text;
			this.spanFactory = null;
			this.spanFlags = 0;
		}
	}

	/**
	 * Matches one brace pair with no nested braces, such as "{user}"; the braces stay part of the
	 * key looked up in the map.
	 */
	private static final Pattern formatMessageVariablePattern = Pattern.compile("[{][^{}]*[}]");
	public static void replaceFormatMessageVariables(View view, Map<String, FormatMessageVariableValue> variableValues) {
		visitViewsRecursively(view, v -> {
			if (v instanceof TextView) {
				final TextView tv = (TextView)v;
				final CharSequence text = tv.getText();
				final Spannable spannableText = text instanceof Spannable ? (Spannable)text : null;
				final Matcher m = formatMessageVariablePattern.matcher(text);
				final SpannableStringBuilder replacement = new SpannableStringBuilder();
				boolean replacedVariable = false;
				boolean specializedText = false;
				int previousMatchEnd = 0;
				while (m.find()) {
					// Copies the literal text between the previous placeholder and this one.
					replacement.append(text.subSequence(previousMatchEnd, m.start()));
					previousMatchEnd = m.end();
					final FormatMessageVariableValue replacementText = variableValues.get(m.group());
					if (replacementText == null) {
						// A placeholder with no map entry is kept unchanged, braces included.
						replacement.append(text.subSequence(m.start(), m.end()));
					} else {
						if (replacementText.spanFactory != null) {
							// The factory is called once per occurrence, and the span covers
							// exactly the inserted text.
							replacement.append(
									replacementText.text,
									replacementText.spanFactory.get(),
									replacementText.spanFlags);
							specializedText = true;
						} else {
							replacement.append(replacementText.text);
						}
						replacedVariable = true;
					}
				}
				// The view is left untouched unless at least one placeholder was replaced;
				// otherwise the trailing text is added. Example: "Hi {user}, see {x}" with only
				// "{user}" mapped to "Ann" becomes "Hi Ann, see {x}".
				if (replacedVariable) {
					replacement.append(text.subSequence(previousMatchEnd, text.length()));
					tv.setText(replacement);
					if (specializedText) {
						// Lets clickable spans made by a factory react to taps.
						tv.setMovementMethod(LinkMovementMethod.getInstance());
					}
				}
			}
		});
	}
}
