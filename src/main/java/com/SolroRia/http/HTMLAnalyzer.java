/*
 * Extracts values from raw HTML text by plain substring search, without parsing: text between a
 * tag and an end marker, a value attribute after a tag, the label of a selected option, and the
 * value of a checked radio input. Each method finds startTag at or after position and searches
 * forward from there. When a marker is missing it returns null rather than throwing. Results are
 * raw substrings, not decoded or trimmed.
 */
package com.SolroRia.http;

public class HTMLAnalyzer {
	private static String VALUE_START = "value=\"";
	private static String VALUE_END = "\"";
	private static String OPTION_SELECTED_1 = " selected=\"selected\">";
	private static String OPTION_SELECTED_2 = " selected >";
	private static String OPTION_END = "</option>";
	private static String OPTION_CHECKED = "checked";
	
	
	public static String getTagElementValue(String text, int position, String
			startTag, String endTag) {
		
		String rtnText = null;
		
		// indexOf gives -1 when absent, so the range check below is what yields null. Example:
		// text "<b>x</b>", startTag "<b>", endTag "</b>" gives startValueIndex 3, endValueIndex 4,
		// result "x".
		int startIndex = text.indexOf(startTag, position);
		if(0 <= startIndex && startIndex < text.length()){
			// タグのスタートの位置
			
			int startValueIndex = startIndex + startTag.length();
			
			int endValueIndex = text.indexOf(endTag, startValueIndex);
			//終了タグの位置
			if(0 < endValueIndex && endValueIndex < text.length()){
				rtnText = text.substring(startValueIndex, endValueIndex);
			}
		}
		
		return rtnText;
	}
	
	public static String getTagAttributeValue(String text, int position, String startTag) {
		
		String rtnText = null;
		
		int startIndex = text.indexOf(startTag, position);
		//タグのスタートの位置
		if(0 <= startIndex && startIndex < text.length()){
			
			// Not bounded by the tag's end, so this takes the first value=" anywhere after
			// startTag. If none exists, startValueIndex becomes 6 (-1 + 7) and the valueStartIndex
			// test below rejects it.
			int valueStartIndex = text.indexOf(VALUE_START, startIndex);
			//スタートタグの位置
			
			int startValueIndex = valueStartIndex + VALUE_START.length();
			
			int endValueIndex = text.indexOf(VALUE_END, startValueIndex);
			//終了タグの位置
			if(0 <= valueStartIndex && 0 < endValueIndex && endValueIndex < text.length()){
				rtnText = text.substring(startValueIndex, endValueIndex);
			}
		}
		
		return rtnText;
	}
	
	public static String getSelectTagOptionValue(String text, int position, String
			startTag, String endTag) {
		
		String rtnText = null;
		
		int startIndex = text.indexOf(startTag, position);
		if(0 <= startIndex && startIndex < text.length()){
			int endIndex = text.indexOf(endTag, startIndex);
			// Tries the long selected form first and falls back to the short form when the long
			// one is missing or lies past endTag, which bounds the select element.
			String strOption = OPTION_SELECTED_1;
			int selectedStartIndex = text.indexOf(strOption, startIndex);
			if(selectedStartIndex < 0 || (endIndex >= 0 && selectedStartIndex > endIndex)){
				strOption = OPTION_SELECTED_2;
				selectedStartIndex = text.indexOf(strOption, startIndex);
			}
			
			if(selectedStartIndex >= 0 && (endIndex < 0 || selectedStartIndex < endIndex)){
			
				// The option label runs from just after the selected marker's closing > up to the
				// next </option>.
				int startValueIndex = selectedStartIndex + strOption.length();
				
				int endValueIndex = text.indexOf(OPTION_END, startValueIndex);
				
				//終了タグの位置
				if(0 < endValueIndex && endValueIndex < text.length()){
					rtnText = text.substring(startValueIndex, endValueIndex);
				}
			}
		}
		
		return rtnText;
	}
	
	/**
	 * Returns the value of a checked radio input. If the first "checked" lies past endTag, the
	 * search restarts from endTag to try the next startTag; without an endTag after startTag the
	 * "checked" belongs to this input. Returns null when no "checked" remains.
	 */
	public static String getRadioTagOptionValue(String text, int position, String
			startTag, String endTag) {
		
		String rtnText = null;
		int endIndex = -1;
		int startIndex = text.indexOf(startTag, position);
		if(0 <= startIndex && startIndex < text.length()){
			endIndex = text.indexOf(endTag, startIndex);
			
			int radioStartIndex = text.indexOf(OPTION_CHECKED, startIndex);
			if(radioStartIndex < 0){
				return null;
			}
			
			// checked が終了タグより後ろなら次のタグを探す
			if(endIndex >= 0 && radioStartIndex >= endIndex && radioStartIndex > endIndex){
				return getRadioTagOptionValue(text, endIndex, startTag, endTag);
			}
			
			if(startIndex >= 0 && radioStartIndex >= 0){
			
				// The value comes from the first value=" after startIndex, not from the position
				// where checked was found.
				int valueStartIndex = text.indexOf(VALUE_START, startIndex);
				//スタートタグの位置
				
				int startValueIndex = valueStartIndex + VALUE_START.length();
				
				int endValueIndex = text.indexOf(VALUE_END, startValueIndex);
				//終了タグの位置
				if(0 <= valueStartIndex && 0 < endValueIndex && endValueIndex < text.length()){
					rtnText = text.substring(startValueIndex, endValueIndex);
				}
			}
		}
		
		return rtnText;
	}
	
}
