/*
 * Builds a reservation form from a Reserve definition, in which each option item names a field.
 * populateForm reveals the matching section, binds its view to a field here and marks it required
 * or optional. Free-text and choice options get generated rows in freeLayout, tagged with their
 * keys. year, month and day hold the chosen date (year 0 means none); the date picker handler
 * writes them, and populateForm, validateInputs and submit read them. The reserve button leads
 * through a confirm dialog to submit, which checks required items and then sends a key-to-text map
 * to the reserve endpoint.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.HomeActivity;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.ApiEndpoint;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.data.Reserve;
import jp.ralravex.appcapsule.sdk.data.ReserveItemType;

public class ReserveFragment extends PageFragment {
	/**
	 * Chosen date, with month 0-based as the picker gives it; year 0 means no date. onCreateView
	 * seeds these from the arguments.
	 */
	int year = 0, month = 0, day = 0;

	/**
	 * Form definition; null until it comes in the arguments or through onReserve.
	 */
	private Reserve reserve;

	private ViewGroup rootView;
	
	private RelativeLayout splashLayout;
	/**
	 * The field views here stay null unless populateForm finds their key among the items.
	 * putEditText and putTextView skip null views, and validateInputs reads a view only for a
	 * listed item.
	 */
	private EditText nameEdit;
	private EditText nameKanaEdit;
	private EditText mailEdit;
	private EditText telEdit;
	TextView noteView;
	EditText dateEdit;
	EditText timeEdit;
	private EditText peopleEdit;
	private LinearLayout noticeLayout;
	
	/**
	 * Holds the generated option rows. populateForm empties it first, and validateItem and submit
	 * find rows in it by tag.
	 */
	private LinearLayout freeLayout;
	
	// key
	final String dateKey = "reserve_date";
	final String timeKey = "reserve_time";
	final String peopleKey = "people";
	final String nameKey = "reserve_name";
	final String nameKanaKey = "reserve_name_kana";
	final String emailKey = "email";
	final String telKey = "tel";
	final String noteKey = "note";
	/**
	 * Only option1 and option2 become generated rows; their names also serve as the row tags and
	 * the submitted keys.
	 */
	final String option1Key = "option1";
	final String option2Key = "option2";

	/**
	 * Shared picker callbacks that write back into year/month/day and into timeEdit.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetHandler(this);
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetHandler(this);
	
	/**
	 * Opens an edit dialog prefilled with the target view's trimmed text; OK copies the edit back
	 * into the view and cancel discards it.
	 */
	void showEditDialog(TextView textView) {
		RelativeLayout layout = (RelativeLayout)LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_edit, null);
		EditText editView = (EditText)layout.findViewById(ViewIds.edit);
		editView.setText(textView.getText().toString().trim());
		// The listener is attached before requestFocus, so this first focus change already brings
		// up the keyboard.
		editView.setOnFocusChangeListener(new EditFocusChangeListener(this, editView));
		editView.requestFocus();
		
		new AlertDialog.Builder(getActivity())
			.setView(layout)
			.setPositiveButton(android.R.string.ok, new EditDialogOkListener(this, textView, editView))
			.setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
			.create()
			.show();
	}
	
	/**
	 * Builds one option row. Category "1" gives a tappable free-text row; any other category gives
	 * a radio row with one button per option, in list order.
	 */
	private LinearLayout createItemLayout(ReserveItemType item) {
		LinearLayout itemLayout;
		
		if(item.getCategory().equals("1")) {
			itemLayout = (LinearLayout)LinearLayout.inflate(getActivity(), LayoutIds.item_reserve_free1, null);
			
			TextView titleTextView = (TextView)itemLayout.findViewById(ViewIds.free1TV);
			titleTextView.setText(item.getLabel());
			
			TextView freeTextView = (TextView)itemLayout.findViewById(ViewIds.freeTV);
			
			freeTextView.setOnClickListener(new FreeTextClickListener(this, freeTextView));
		} else {
			itemLayout = (LinearLayout)LinearLayout.inflate(getActivity(), LayoutIds.item_reserve_free2, null);
			
			TextView titleTextView = (TextView)itemLayout.findViewById(ViewIds.itemTitleTV);
			titleTextView.setText(item.getLabel());
			
			RadioGroup radioGroup = (RadioGroup)itemLayout.findViewById(ViewIds.choiceRG);
			List<String> options = item.getOptions();
			
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
			
			for(int i = 0; i < options.size(); i++) {
				RadioButton radioBtn = (RadioButton)LinearLayout.inflate(getActivity(), LayoutIds.item_radio, null);
				radioBtn.setText(options.get(i));
				radioGroup.addView(radioBtn, layoutParams);
			}
			
			// The group starts with nothing chosen (-1), which validateItem reads as not selected.
			radioGroup.clearCheck();
		}
		
		// Both layouts are expected to hold a view tagged "3", which gets the tagBgColor
		// background.
		LinearLayout tagLayout = (LinearLayout)itemLayout.findViewWithTag("3");
		tagLayout.setBackgroundColor(AppUtils.parseColor(tagBgColor));
		// The row is tagged with its item's key (option1 / option2), which validateItem and
		// submit look up.
		itemLayout.setTag(item.getName());
		
		return itemLayout;
	}
	
	/**
	 * Looks the item's own row up by its key, the row's tag.
	 */
	public Boolean validateItem(ReserveItemType selectedItem) {
		// Uses the same category split as createItemLayout. Category "1" needs non-blank text and
		// any other category needs a checked button; on failure it shows an error naming the
		// item's label and returns false. The row must already be in freeLayout, which
		// populateForm does for each listed option item.
		Boolean result = true;
		
		if(selectedItem.getCategory().equals("1")) {
			TextView freeTextView = (TextView)((LinearLayout)freeLayout.findViewWithTag(selectedItem.getName())).findViewById(ViewIds.freeTV);
			String value = freeTextView.getText().toString().trim();
			if(value.equals("")) {
				showMessage(getString(StringRes.error_no_input, selectedItem.getLabel()));
				result = false;
			}
		} else {
			int choiceId = ((RadioGroup)((LinearLayout)freeLayout.findViewWithTag(selectedItem.getName())).findViewById(ViewIds.choiceRG)).getCheckedRadioButtonId();
			if(choiceId == -1) {
				showMessage(getString(StringRes.error_no_select, selectedItem.getLabel()));
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * Puts the trimmed text under key. A null view, meaning the field is not in the form, or blank
	 * text leaves the key out, so empty fields are never sent.
	 */
	public void putEditText(Map<String, String> map, String key, EditText editText) {
		if(null != editText) {
			String value = editText.getText().toString().trim();
			if(!value.equals("")) {
				map.put(key, value);
			}
		}
	}

	/**
	 * Follows the same rule as putEditText, for the note and free-text views, which are plain
	 * TextViews filled through the edit dialog.
	 */
	public void putTextView(Map<String, String> map, String key, TextView textView) {
		if(null != textView) {
			String value = textView.getText().toString().trim();
			if(!value.equals("")) {
				map.put(key, value);
			}
		}
	}

	/**
	 * Handles a Reserve result; null is ignored. Title "20" shows a sent message whose OK runs
	 * back-press, and "90" shows the title and message from the extras. Any other title is taken
	 * as the form definition: it is stored, the splash is hidden and the form is built.
	 */
	@Override
	public void onReserve(Reserve data) {
		if(null == data)
			return;
		
		if(data.getTitle().equals("20")) {
			LinearLayout layout = (LinearLayout)LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_text1, null);
			TextView textView = (TextView)layout.findViewById(ViewIds.text);
			textView.setText("送信しました。");
			DialogHelper.showViewDialog(getActivity(), "", layout, new BackPressDialogListener(this));
		} else if(data.getTitle().equals("90")) {
			Bundle extras = data.getExtras();
			DialogHelper.showTextDialog(getActivity(), extras.getString("title"), extras.getString("message"), null);
		} else {
			this.reserve = data;
			splashLayout.setVisibility(View.GONE);
			
			populateForm(reserve);
		}
	}

	/**
	 * Walks the items in order. Each known key reveals its section and binds its view, while
	 * unknown keys add nothing. Fixed sections are made visible here and never hidden, so a
	 * section shown on an earlier pass stays shown.
	 */
	public void populateForm(Reserve reserve) {
		List<ReserveItemType> items = reserve.getOptions();
		LinearLayout activatedLayout = null;
		// Cleared first, because populateForm runs again on every onStart and would otherwise add
		// the option rows twice.
		freeLayout.removeAllViews();
		
		int i;
		for(i = 0; i < items.size(); i++) {
			ReserveItemType item = items.get(i);
			// Reset for each item, so the marker step below only touches a section handled in this
			// pass.
			activatedLayout = null;
			
			String key = item.getName();
			if(key.equals(dateKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.dateLL);
				activatedLayout.setVisibility(View.VISIBLE);
				dateEdit = (EditText)rootView.findViewById(ViewIds.preferredDateET);
				// The date and time fields open pickers. The date field keeps its layout hint,
				// while the other fields take the item's label as their hint.
				dateEdit.setOnClickListener(new DateClickListener(this, reserve));
			} else if(key.equals(timeKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.timeLL);
				activatedLayout.setVisibility(View.VISIBLE);
				timeEdit = (EditText)rootView.findViewById(ViewIds.preferredTimeET);
				timeEdit.setHint(item.getLabel());
				timeEdit.setOnClickListener(new TimeClickListener(this, reserve));
			} else if(key.equals(peopleKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.peopleLL);
				activatedLayout.setVisibility(View.VISIBLE);
				peopleEdit = (EditText)rootView.findViewById(ViewIds.peopleET);
				peopleEdit.setHint(item.getLabel());
			} else if(key.equals(nameKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.nameLL);
				activatedLayout.setVisibility(View.VISIBLE);
				nameEdit = (EditText)rootView.findViewById(ViewIds.nameET);
				nameEdit.setHint(item.getLabel());
			} else if(key.equals(nameKanaKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.nameKanaLL);
				activatedLayout.setVisibility(View.VISIBLE);
				nameKanaEdit = (EditText)rootView.findViewById(ViewIds.nameKanET);
				nameKanaEdit.setHint(item.getLabel());
			} else if(key.equals(emailKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.mailLL);
				activatedLayout.setVisibility(View.VISIBLE);
				mailEdit = (EditText)rootView.findViewById(ViewIds.mailET);
				mailEdit.setHint(item.getLabel());
			} else if(key.equals(telKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.phoneLL);
				activatedLayout.setVisibility(View.VISIBLE);
				telEdit = (EditText)rootView.findViewById(ViewIds.telET);
				telEdit.setHint(item.getLabel());
			} else if(key.equals(noteKey)) {
				activatedLayout = (LinearLayout)rootView.findViewById(ViewIds.noteLL);
				activatedLayout.setVisibility(View.VISIBLE);
				noteView = (TextView)rootView.findViewById(ViewIds.noteTV);
				noteView.setHint(item.getLabel());
				noteView.setOnClickListener(new NoteClickListener(this));
			} else if(key.equals(option1Key)) {
				activatedLayout = createItemLayout(item);
				freeLayout.addView(activatedLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				freeLayout.setVisibility(View.VISIBLE);
			} else if(key.equals(option2Key)) {
				activatedLayout = createItemLayout(item);
				freeLayout.addView(activatedLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				freeLayout.setVisibility(View.VISIBLE);
			}
			// The view tagged "mode" shows the required text on red for code "1" and the optional
			// text on gray otherwise; validateInputs treats the same code as required.
			if(null != activatedLayout) {
				TextView tagView = (TextView)activatedLayout.findViewWithTag("mode");
				if(null != tagView) {
					if(item.getCode().equals("1")) {
						tagView.setText("必須");
						tagView.setBackgroundColor(getResources().getColor(ColorResources.red_color));
					} else {
						tagView.setText("任意");
						tagView.setBackgroundColor(getResources().getColor(ColorResources.light_gray));
					}
				}
			}
		}
		
		// notice
		if(null != reserve.getTime() && !reserve.getTime().equals("")) {
			// A non-empty time string from the reserve is shown in the notice section.
			TextView noticeTV = (TextView)rootView.findViewById(ViewIds.noticeTV);
			noticeTV.setText(reserve.getTime());
			noticeLayout = (LinearLayout)rootView.findViewById(ViewIds.noticeLL);
			noticeLayout.setVisibility(View.VISIBLE);
		}
		
		// Restores the chosen date's text, e.g. month 11 and day 5 give "/12/05". This is skipped
		// when no date is chosen or the form has no date field.
		if(year != 0 && null != dateEdit) {
			String date = String.valueOf(year) + "/" + String.format("%1$02d", month + 1) + "/" + String.format("%1$02d", day);
			dateEdit.setText(date);
		}
		
		rootView.invalidate();
	}

	/**
	 * Shows an error with an empty title; every validation failure uses it.
	 */
	public void showMessage (String message) {
		DialogHelper.showTextDialog(getActivity(), "", message, null);
	}

	/**
	 * Does nothing when validation fails, since validateInputs has already shown why. Otherwise it
	 * gathers every non-empty field into a map and sends it.
	 */
	public void submit() {
		if(validateInputs()) {
			Map<String, String> map = new HashMap<String, String>();
			
			// Sent as yyyy-MM-dd, e.g. month 2 and day 9 give "-03-09"; left out when no date is
			// chosen.
			String dateStr = String.valueOf(year) + "-" + String.format("%1$02d", month + 1) + "-" + String.format("%1$02d", day);
			if(year != 0)
				map.put("reserve_date", dateStr);
			// These literals equal the key constants, so the submitted names match the item names.
			putEditText(map, "reserve_time", timeEdit);
			putEditText(map, "people", peopleEdit);
			putEditText(map, "reserve_name", nameEdit);
			putEditText(map, "reserve_name_kana", nameKanaEdit);
			putEditText(map, "email", mailEdit);
			putEditText(map, "tel", telEdit);
			putTextView(map, "note", noteView);
			
			// A row with a freeTV is a free-text row and any other row is a radio row, matching
			// createItemLayout's two layouts.
			for(int i = 0; i < freeLayout.getChildCount(); i++) {
				LinearLayout view = (LinearLayout)freeLayout.getChildAt(i);
				// Each row goes out under its item's key, the row's tag.
				if(null != view.findViewById(ViewIds.freeTV)) {
					TextView textView = (TextView)view.findViewById(ViewIds.freeTV);
					putTextView(map, (String)view.getTag(), textView);
				} else {
					RadioGroup radioGroup = (RadioGroup)view.findViewById(ViewIds.choiceRG);
					// Nothing chosen (an optional item) leaves the key out.
					RadioButton radioButton = (RadioButton)radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
					if(null != radioButton)
						map.put((String)view.getTag(), radioButton.getText().toString());
				}
			}
			
			// Unlike the load in onStart, this request passes no layout as its third argument.
			requestReserve(ApiEndpoint.reserve, map, null);
		}
	}

	/**
	 * Checks only required items (code "1"), in list order, and stops at the first empty one after
	 * showing its message; optional items and unknown keys pass. populateForm has bound each
	 * listed key's view from the same list. result is never set to false, so passing all checks
	 * returns true.
	 */
	public Boolean validateInputs() {
		List<ReserveItemType> items = reserve.getOptions();

		Boolean result = true;

		for(int i = 0; i < items.size(); i++) {
			ReserveItemType item = items.get(i);
			boolean isNecessaryItem = item.getCode().equals("1");
			if(isNecessaryItem) {
				String key = item.getName();
				
				if(key.equals(dateKey)) {
					// The date is judged by year, not by the field's text.
					if(year == 0) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(timeKey)) {
					String value = timeEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(peopleKey)) {
					String value = peopleEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(nameKey)) {
					String value = nameEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(nameKanaKey)) {
					String value = nameKanaEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(emailKey)) {
					String value = mailEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(telKey)) {
					String value = telEdit.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(noteKey)) {
					String value = noteView.getText().toString().trim();
					if(value.equals("")) {
						showMessage(getString(StringRes.error_no_input, item.getLabel()));
						return false;
					}
				} else if(key.equals(option1Key)) {
					if(!validateItem(item))
						return false;
				} else if(key.equals(option2Key)) {
					if(!validateItem(item))
						return false;
				}
			}
		}
		
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without a container no view is built, and null is returned.
		if(null == container)
			return null;

		// Missing keys read as 0, which leaves year at 0, meaning no date.
		year = arguments.getInt("year");
		month = arguments.getInt("month");
		day = arguments.getInt("day");
		
		// A Reserve passed in here lets onStart build the form without a request.
		reserve = arguments.getParcelable("reserve");
		
		rootView = (ViewGroup)inflater.inflate(LayoutIds.fragment_reserve, container, false);

		Button confirmBtn = (Button)rootView.findViewById(ViewIds.reserveBtn);
		confirmBtn.setOnClickListener(new ReserveButtonListener(this));
		
		freeLayout = (LinearLayout)rootView.findViewById(ViewIds.freeLL);
		splashLayout = (RelativeLayout)rootView.findViewById(ViewIds.splash);

		applyTagStyles(rootView);
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The cast means the fragment must be hosted by a HomeActivity.
		HomeActivity mainActivity = (HomeActivity)getActivity();
		mainActivity.addBackButton();

		String pageTitle = arguments.getString("pageTitle");
		showTitle(pageTitle);
		
		// With no definition yet, one is requested and the splash layout is passed along;
		// otherwise the form is rebuilt from the stored definition and the splash is hidden.
		if(null == reserve) {
			requestReserve(ApiEndpoint.reserve, null, splashLayout);
		} else {
			populateForm(reserve);
			splashLayout.setVisibility(View.GONE);
		}
	}
}
