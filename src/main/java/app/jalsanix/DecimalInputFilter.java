package app.jalsanix;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Example: numberOfDigits 5 allows up to 5 integer digits, then optionally "." and at most two
 * decimals. A lone "." or empty text also matches.
 */
public final class DecimalInputFilter implements InputFilter {
    Pattern pattern;
    public DecimalInputFilter(int numberOfDigits){
        pattern=Pattern.compile("\\d{0,"+(numberOfDigits)
                +"}+((\\.\\d{0,"+(2)+"})?)|(\\.)?");
    }
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // The text as it would read after the edit is tested. "" rejects the new input, null keeps it as
        // typed.
        Matcher matcher= pattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
        if(!matcher.matches()){
            return "";
        }
        return null;
    }
}
