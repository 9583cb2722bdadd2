package app.jalsanix;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Example: numberOfDigits 5 allows up to 4 integer digits, then optionally "." and at most one
 * decimal. A lone "." or empty text also matches.
 */
public final class DecimalInputFilter implements InputFilter {
    Pattern pattern;
    public DecimalInputFilter(int numberOfDigits){
        pattern=Pattern.compile("\\d{0,"+(numberOfDigits-1)
                +"}+((\\.\\d{0,"+(1)+"})?)|(\\.)?");
    }
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                               int dend) {
        // Only the text already in the field is tested. "" rejects the new input, null keeps it as
        // typed.
        Matcher matcher= pattern.matcher(dest);
        if(!matcher.matches()){
            return "";
        }
        return null;
    }
}
