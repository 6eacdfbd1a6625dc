/*
 * A calculator activity whose tape is an EditText that keys type into at the cursor. pressKey
 * swaps a key's image and types its text through appendText, which regroups every number with
 * normalize and moves the cursor back by the separators counted with measure. The equal and tax
 * keys go through setExpression, which evaluates the tape's last line with computeValue, appends
 * the result and pushes it into the answer and expression histories stored in SharedPreferences.
 * decimalSeparator is read by normalize, measure and computeValue alike, so onCreate loads the
 * preferences before any key is wired.
 */
package jp.Obmetra.PanecalSTPlus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.a.a.LicenseServer;
import com.samsung.zirconia.Zirconia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PanecalSTPlus extends Activity {
	// The text each typing key puts on the tape, by the key's image name
	static final HashMap<String, String>	TYPED	= new HashMap<String, String>();
	static {
		// names and texts are parallel arrays, so they must keep the same length and order.
		String[] names = { "key00", "keydot", "keycomma", "keyplus", "keyminus", "keymultiply", "keydivide", "keykakkol", "keykakkor", "keyroot" };
		String[] texts = { "00", ".", ",", "+", "-", "×", "÷", "(", ")", "√" };
		for (int i = 0; i < names.length; i++) {
			TYPED.put(names[i], texts[i]);
		}
		// The digit keys key0 to key9 map to their single digit.
		for (int i = 0; i < 10; i++) {
			TYPED.put("key" + i, String.valueOf(i));
		}
	}
	/**
	 * Base for the tax arithmetic: a rate of 10 becomes a factor of 110 over 100.
	 */
	static final BigDecimal	HUNDRED	= new BigDecimal(100);

	/**
	 * Holds both the settings and the persisted histories under AnsHistory0-9 and PbHistory0-19.
	 */
	SharedPreferences	prefs;
	/**
	 * Newest result first; reloadHistory fills unset slots with "", so every slot is always a
	 * non-null string after onCreate.
	 */
	String[]			ansHistory		= new String[10];
	/**
	 * Expression lines that computed, oldest first, capped at 20 by setExpression.
	 */
	ArrayList<String>	history			= new ArrayList<String>();
	String[]			historyItems	= new String[20];
	/**
	 * Set to history.size(), one past the newest entry, after every computation and reload.
	 */
	int					historyIndex;
	int					searchOffset;
	/**
	 * Set true by any typing and false after a successful computation.
	 */
	boolean				historyLocked;
	String				decimalSeparator;
	boolean				useZeroAlt;
	/**
	 * The formatted result of the last successful computation, grouped as shown on the tape.
	 */
	String				lastAnswer		= "0";
	/**
	 * A percentage kept as text and parsed by BigDecimal in computeValue; a non-numeric value
	 * throws there and ends up in setExpression's error dialog.
	 */
	String				taxRate;
	/**
	 * Tape length right after the last result line was appended.
	 */
	int					lastInputLength;
	boolean				amazonStoreA	= false;
	boolean				amazonStoreB	= false;
	/**
	 * Ends up holding the package name, set at the end of onCreate.
	 */
	String				pendingValue	= "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The preferences are read first because the zero key, the decimal key and reloadHistory
		// all depend on them.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		decimalSeparator = prefs.getString("decimalSeparator", "point");
		useZeroAlt = prefs.getBoolean("useZeroAlt", true);
		taxRate = prefs.getString("taxRate", "10");
		reloadHistory();

		EditText editText = findViewById(R.id.tape);
		Button key1 = findViewById(R.id.key1);
		key1.setOnTouchListener(new Key1TouchListener(this, editText, key1));
		Button key2 = findViewById(R.id.key2);
		key2.setOnTouchListener(new Key2TouchListener(this, editText, key2));
		Button key3 = findViewById(R.id.key3);
		key3.setOnTouchListener(new Key3TouchListener(this, editText, key3));
		Button key4 = findViewById(R.id.key4);
		key4.setOnTouchListener(new Key4TouchListener(this, editText, key4));
		Button key5 = findViewById(R.id.key5);
		key5.setOnTouchListener(new Key5TouchListener(this, editText, key5));
		Button key6 = findViewById(R.id.key6);
		key6.setOnTouchListener(new Key6TouchListener(this, editText, key6));
		Button key7 = findViewById(R.id.key7);
		key7.setOnTouchListener(new Key7TouchListener(this, editText, key7));
		Button key8 = findViewById(R.id.key8);
		key8.setOnTouchListener(new Key8TouchListener(this, editText, key8));
		Button key9 = findViewById(R.id.key9);
		key9.setOnTouchListener(new Key9TouchListener(this, editText, key9));
		Button key0 = findViewById(R.id.key0);
		key0.setOnTouchListener(new ZeroKeyTouchListener(this, editText, key0));
		// With the alternate zero off, key0 takes the 00 image and text.
		if (!useZeroAlt) {
			key0.setBackgroundResource(R.drawable.key00);
			key0.setText(TYPED.get("key00"));
		}
		Button keydot = findViewById(R.id.keydot);
		keydot.setOnTouchListener(new DecimalKeyTouchListener(this, editText, keydot));
		// Any value other than "point" is treated as the comma setting.
		if (!decimalSeparator.equals("point")) {
			keydot.setBackgroundResource(R.drawable.keycomma);
			keydot.setText(TYPED.get("keycomma"));
		}
		Button keyplus = findViewById(R.id.keyplus);
		keyplus.setOnTouchListener(new PlusKeyTouchListener(this, editText, keyplus));
		Button keyminus = findViewById(R.id.keyminus);
		keyminus.setOnTouchListener(new MinusKeyTouchListener(this, editText, keyminus));
		Button keymultiply = findViewById(R.id.keymultiply);
		keymultiply.setOnTouchListener(new MultiplyKeyTouchListener(this, editText, keymultiply));
		Button keydivide = findViewById(R.id.keydivide);
		keydivide.setOnTouchListener(new DivideKeyTouchListener(this, editText, keydivide));
		Button keykakkol = findViewById(R.id.keykakkol);
		keykakkol.setOnTouchListener(new KakkolKeyTouchListener(this, editText, keykakkol));
		Button keykakkor = findViewById(R.id.keykakkor);
		keykakkor.setOnTouchListener(new KakkorKeyTouchListener(this, editText, keykakkor));
		Button keyroot = findViewById(R.id.keyroot);
		keyroot.setOnTouchListener(new RootKeyTouchListener(this, editText, keyroot));
		Button keyequal = findViewById(R.id.keyequal);
		keyequal.setOnTouchListener(new EqualKeyTouchListener(this, editText, keyequal));
		Button keytaxp = findViewById(R.id.keytaxp);
		keytaxp.setOnTouchListener(new TaxIncludingTouchListener(this, editText, keytaxp));
		Button keytaxm = findViewById(R.id.keytaxm);
		keytaxm.setOnTouchListener(new TaxExcludingTouchListener(this, editText, keytaxm));
		// selectMode both sets the tax key faces and writes the mode back, so the locale default
		// is saved on first start.
		selectMode(getLanguageMode());
		Button keyans = findViewById(R.id.keyans);
		keyans.setOnTouchListener(new AnsKeyTouchListener(this, editText, keyans));
		// keyans carries three listeners: touch for the image, click for the value and long click
		// for the history dialog.
		keyans.setOnClickListener(new AppendNonTaxValueClickListener(this, editText));
		// The dialog builder is made once here and reused by the long-click listener each time it
		// opens.
		AlertDialog.Builder ansBuilder = new AlertDialog.Builder(this);
		ansBuilder.setNegativeButton(R.string.Close, new DismissAnsClickListener(this));
		keyans.setOnLongClickListener(new AnsHistoryLongClickListener(this, ansBuilder, editText));
		Button keypb = findViewById(R.id.keypb);
		keypb.setOnTouchListener(new PbKeyTouchListener(this, editText, keypb));
		keypb.setOnClickListener(new HistoryPreviousClickListener(this, editText));
		AlertDialog.Builder pbBuilder = new AlertDialog.Builder(this);
		pbBuilder.setNegativeButton(R.string.Close, new DismissPbClickListener(this));
		keypb.setOnLongClickListener(new HistoryLongClickListener(this, pbBuilder, editText));
		Button keybs = findViewById(R.id.keybs);
		keybs.setOnTouchListener(new BackspaceKeyTouchListener(this, editText, keybs));
		Button keyleft = findViewById(R.id.keyleft);
		keyleft.setOnTouchListener(new LeftKeyTouchListener(this, editText, keyleft));
		Button keyup = findViewById(R.id.keyup);
		keyup.setOnTouchListener(new UpKeyTouchListener(this, editText, keyup));
		Button keydown = findViewById(R.id.keydown);
		keydown.setOnTouchListener(new DownKeyTouchListener(this, editText, keydown));

		// Both licence checks run through their stand-ins, which refuse
		new LicenseServer(this).checkAccess(new LicenseChecker(this));
		// The Handler is created on the thread running onCreate and attached before checkLicense
		// starts.
		ZirconiaLicenseListener zirconiaListener = new ZirconiaLicenseListener(this);
		zirconiaListener.handler = new Handler();
		new Zirconia(this).checkLicense(zirconiaListener);
		pendingValue = getPackageName();
	}

	// Shows the key's pressed image while it is down, and types its text if it has one
	void pressKey(EditText editText, View view, MotionEvent event, Button button, String off, String on) {
		// Only ACTION_DOWN types, so holding a key never repeats it; the drawable is looked up by
		// name at run time, so each key needs a drawable for both its off and on names.
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			button.setBackgroundResource(getResources().getIdentifier(on, "drawable", getPackageName()));
			// Keys without an entry in TYPED, such as equal or the cursor keys, only change image
			// here.
			if (TYPED.containsKey(off)) {
				appendText(editText, TYPED.get(off));
			}
		} else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			button.setBackgroundResource(getResources().getIdentifier(off, "drawable", getPackageName()));
		}
	}

	/**
	 * Inserts at the selection start and ignores the selection end, then normalizes the whole
	 * tape. Example: tape "123" with the cursor at the end, typing "4": head is "1234", newString
	 * is "1,234", limit 4, measure(head) is 0 and measure("1,23") is 1, so the cursor goes to 4 -
	 * (0 - 1) = 5, after the new digit.
	 */
	void appendText(EditText editText, String text) {
		String current = editText.getText().toString();
		int nowPos = editText.getSelectionStart();
		String head = current.substring(0, nowPos) + text;
		String newString = normalize(head + current.substring(nowPos));
		// limit keeps the substring in range when normalizing shortened the text, as when a
		// separator is removed.
		int limit = Math.min(head.length(), newString.length());
		editText.setText(newString);
		// shift the cursor by what normalizing changed before it
		editText.setSelection(head.length() - (measure(head) - measure(newString.substring(0, limit))));
		historyLocked = true;
	}

	// Groups the integer part of every number by thousands
	String normalize(String str) {
		// All existing group separators are removed first, so regrouping never stacks them.
		// Example: "1234,567.1234" becomes "1234567.1234", the first run becomes "1,234,567" and
		// the run after '.' stays "1234".
		boolean point = decimalSeparator.equals("point");
		String group = point ? "," : ".";
		char decimal = point ? '.' : ',';
		String text = str.replace(group, "");
		Matcher matcher = Pattern.compile("[0-9]+").matcher(text);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			StringBuilder digits = new StringBuilder(matcher.group());
			// digits after the decimal separator are a fraction and stay ungrouped
			if ((matcher.start() == 0) || (text.charAt(matcher.start() - 1) != decimal)) {
				// Inserts from the right every three digits; k stops above zero so no separator
				// leads the number, and runs of three or fewer digits are left as they are.
				for (int k = digits.length() - 3; k > 0; k -= 3) {
					digits.insert(k, group);
				}
			}
			// The replacement holds only digits and ',' or '.', so nothing in it needs quoting for
			// appendReplacement.
			matcher.appendReplacement(buffer, digits.toString());
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	// Counts the grouping separators in a string
	int measure(String str) {
		// Example: "1,234,567.1234" in point mode gives 14 - 12 = 2.
		String group = decimalSeparator.equals("point") ? "," : ".";
		return str.length() - str.replace(group, "").length();
	}

	// Evaluates an expression in the tape's notation; mode "inc" adds the tax, "exc" takes it out.
	// Throws a RuntimeException when the expression cannot be computed.
	static String computeValue(PanecalSTPlus self, String value, String rate, String mode) {
		boolean point = self.decimalSeparator.equals("point");
		// Separators are stripped and, in comma mode, the decimal comma becomes '.', so BigDecimal
		// can parse the numbers; "-1.234,5" becomes "(-1234.5)". The outer parentheses let the
		// final ')' reduce everything left on the stacks.
		String expression = "(" + (point ? value.replace(",", "") : value.replace(".", "").replace(',', '.')) + ")";
		// Operator precedence: numbers and pending operators on two stacks, 'n' for unary minus
		ArrayList<BigDecimal> numbers = new ArrayList<BigDecimal>();
		ArrayList<Character> operators = new ArrayList<Character>();
		// True while a number or a prefix operator is expected, false after a number.
		boolean operand = true;
		for (int i = 0; i < expression.length(); i++) {
			char c = expression.charAt(i);
			if (operand && (Character.isDigit(c) || (c == '.'))) {
				int j = i;
				// The closing ')' added above stops this scan before the end of the string; a run
				// such as "1.2.3" reaches the BigDecimal constructor and throws
				// NumberFormatException.
				while (Character.isDigit(expression.charAt(j)) || (expression.charAt(j) == '.')) {
					j++;
				}
				numbers.add(new BigDecimal(expression.substring(i, j)));
				i = j - 1;
				operand = false;
			} else if (operand && ("(√-".indexOf(c) >= 0)) {
				operators.add(c == '-' ? 'n' : c);
			} else if (!operand && ("+-×÷)".indexOf(c) >= 0)) {
				// ')' ranks 0 so it reduces everything back to its '('. Since '(' ranks -1 it is
				// never reduced by the loop, and 'n' and '√' rank 3, so they bind tighter than any
				// binary operator. Equal ranks reduce, which makes + - × ÷ left-associative.
				// Example "(2×3-4÷2)": at '-' the × reduces to 6; at '÷' the '-' stays; at ')' the
				// ÷ gives 2, then the '-' gives 4.
				int rank = (c == ')') ? 0 : ("+-".indexOf(c) >= 0) ? 1 : 2;
				// work off the pending operators that bind at least as tightly
				for (;;) {
					// An unmatched ')' empties the list and get throws IndexOutOfBoundsException,
					// which callers treat like any other RuntimeException.
					char top = operators.get(operators.size() - 1);
					int topRank = (top == '(') ? -1 : ("+-".indexOf(top) >= 0) ? 1 : ("×÷".indexOf(top) >= 0) ? 2 : 3;
					if (topRank < rank) {
						break;
					}
					operators.remove(operators.size() - 1);
					BigDecimal b = numbers.remove(numbers.size() - 1);
					if (top == 'n') {
						b = b.negate();
					} else if (top == '√') {
						if (b.signum() < 0) {
							throw new ArithmeticException("Root of a negative number");
						}
						BigDecimal root = new BigDecimal(Math.sqrt(b.doubleValue()));
						// one Newton step makes the double's estimate good to 16 places
						if (root.signum() > 0) {
							root = root.add(b.divide(root, 32, RoundingMode.HALF_UP)).divide(new BigDecimal(2), 32, RoundingMode.HALF_UP);
						}
						b = root.setScale(16, RoundingMode.HALF_UP);
					} else {
						BigDecimal a = numbers.remove(numbers.size() - 1);
						if (top == '+') {
							b = a.add(b);
						} else if (top == '-') {
							b = a.subtract(b);
						} else if (top == '×') {
							b = a.multiply(b);
						} else {
							// Quotients are rounded to 16 places; a zero divisor throws
							// ArithmeticException.
							b = a.divide(b, 16, RoundingMode.HALF_UP);
						}
					}
					numbers.add(b);
				}
				// After the reduction the top is the matching '(', which ')' removes; any other
				// operator is pushed and an operand is expected next.
				if (c == ')') {
					operators.remove(operators.size() - 1);
				} else {
					operators.add(c);
					operand = true;
				}
			} else {
				// Reached by a token in the wrong position: "1+" leaves the closing ')' where an
				// operand is expected, "2(3)" puts '(' after a number, and "" yields "()".
				throw new ArithmeticException("Syntax error");
			}
		}
		// A '(' that was never closed stays on the stack, as with "(1".
		if (!operators.isEmpty()) {
			throw new ArithmeticException("Syntax error");
		}
		// A fully reduced expression leaves exactly one number.
		BigDecimal result = numbers.get(0);
		BigDecimal percent = HUNDRED.add(new BigDecimal(rate));
		if (mode.equals("inc")) {
			// Dividing by 100 always terminates, so no scale is needed here. Example: 1000 at rate
			// 10 gives 1000 × 110 / 100 = 1100.
			result = result.multiply(percent).divide(HUNDRED);
		} else if (mode.equals("exc")) {
			// Example: 1080 at rate 8 gives 108000 / 108 = 1000, rounded to 16 places.
			result = result.multiply(HUNDRED).divide(percent, 16, RoundingMode.HALF_UP);
		}
		// toPlainString avoids the exponent form that stripTrailingZeros can produce, as with
		// 1234000 becoming 1.234E+6. In comma mode '.' is turned back to ',' before normalize
		// regroups with '.'.
		String text = result.stripTrailingZeros().toPlainString();
		return self.normalize(point ? text : text.replace('.', ','));
	}

	// Computes the tape's last line and writes the result under it
	static void setExpression(PanecalSTPlus self, EditText editText, String label) {
		String tape = editText.getText().toString();
		// The line is empty right after a result, because the result ends with "\n", so a second
		// press of equal does nothing.
		String line = tape.substring(tape.lastIndexOf('\n') + 1);
		if (line.length() == 0) {
			return;
		}
		String mode = "non";
		// The label is matched against "<" + the tax string + ">"; any other label computes
		// without tax.
		if (label.equals("<" + self.getString(R.string.Tax_including) + ">")) {
			mode = "inc";
		} else if (label.equals("<" + self.getString(R.string.Tax_excluding) + ">")) {
			mode = "exc";
		}
		String result;
		try {
			result = computeValue(self, line, self.taxRate, mode);
		} catch (RuntimeException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(self);
			builder.setTitle(R.string.Error);
			builder.setPositiveButton(R.string.Ok, new ErrorDialogClickListener(self));
			builder.create().show();
			return;
		}
		// The trailing newline starts a fresh, empty last line for the next input.
		editText.append("\n" + label + "=" + result + "\n");
		editText.setSelection(editText.length());
		self.lastAnswer = result;
		self.historyLocked = false;
		self.history.add(line);
		// Drops the oldest expression once more than 20 are kept.
		if (self.history.size() > 20) {
			self.history.remove(0);
		}
		// Shifts the answers down one slot, discarding the tenth, and puts the newest first.
		System.arraycopy(self.ansHistory, 0, self.ansHistory, 1, 9);
		self.ansHistory[0] = result;
		SharedPreferences.Editor editor = self.prefs.edit();
		for (int i = 0; i < 10; i++) {
			editor.putString("AnsHistory" + String.valueOf(i), self.ansHistory[i]);
		}
		// Only the entries present are written, as PbHistory0 upward in oldest-first order; commit
		// writes synchronously.
		for (int i = 0; i < self.history.size(); i++) {
			editor.putString("PbHistory" + String.valueOf(i), self.history.get(i));
		}
		editor.commit();
		self.historyIndex = self.history.size();
		self.lastInputLength = editText.length();
	}

	void showError(int which) {
		EditText editText = findViewById(R.id.tape);
		// Marks the failed line on the tape with a line of its own and moves the cursor to the
		// end.
		editText.append("\n=Error\n");
		editText.setSelection(editText.length());
	}

	void reloadHistory() {
		for (int i = 0; i < 10; i++) {
			ansHistory[i] = prefs.getString("AnsHistory" + String.valueOf(i), "");
		}
		history.clear();
		// Missing keys are skipped, so history holds only the lines actually stored, in slot
		// order.
		for (int i = 0; i < 20; i++) {
			String line = prefs.getString("PbHistory" + String.valueOf(i), null);
			if (line != null) {
				history.add(line);
			}
		}
		historyIndex = history.size();
	}

	int getLanguageMode() {
		// A saved mode wins; otherwise a Japanese locale gives 1 and any other locale 2.
		return prefs.getInt("mode", Locale.getDefault().getLanguage().equals("ja") ? 1 : 2);
	}

	void selectMode(int mode) {
		prefs.edit().putInt("mode", mode).commit();
		Button keytaxp = findViewById(R.id.keytaxp);
		Button keytaxm = findViewById(R.id.keytaxm);
		// Mode 1 uses the keytaxp and keytaxm resources; any other mode uses the eng ones.
		if (mode == 1) {
			keytaxp.setBackgroundResource(R.drawable.keytaxp);
			keytaxp.setText(R.string.keytaxp);
			keytaxm.setBackgroundResource(R.drawable.keytaxm);
			keytaxm.setText(R.string.keytaxm);
		} else {
			keytaxp.setBackgroundResource(R.drawable.keytaxpeng);
			keytaxp.setText(R.string.keytaxpeng);
			keytaxm.setBackgroundResource(R.drawable.keytaxmeng);
			keytaxm.setText(R.string.keytaxmeng);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids 1 to 4 are the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.Mode);
		menu.add(0, 2, 0, R.string.Clear_ans);
		menu.add(0, 3, 0, R.string.Clear_pb);
		menu.add(0, 4, 0, R.string.Market);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every handled item shows a dialog titled with the item's own title; unknown ids return
		// before any dialog is built.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(item.getTitle());
		switch (item.getItemId()) {
		case 1:
			builder.setItems(R.array.modes, new ModeDialogClickListener(this));
			builder.setNegativeButton(R.string.Cancel, new DismissClickListener(this));
			break;
		case 2:
			builder.setMessage(R.string.Clear_ans_msg);
			builder.setPositiveButton(R.string.Ok, new ClearAnsHistoryDialogClickListener(this));
			builder.setNegativeButton(R.string.Cancel, new CancelAnsHistoryClearClickListener(this));
			break;
		case 3:
			builder.setMessage(R.string.Clear_pb_msg);
			builder.setPositiveButton(R.string.Ok, new ClearPbHistoryDialogClickListener(this));
			builder.setNegativeButton(R.string.Cancel, new CancelPbHistoryClearClickListener(this));
			break;
		case 4:
			builder.setMessage(R.string.Market_msg);
			builder.setPositiveButton(R.string.Ok, new OpenMarketClickListener(this));
			builder.setNegativeButton(R.string.Cancel, new DismissClickListener(this));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		builder.create().show();
		return true;
	}
}
