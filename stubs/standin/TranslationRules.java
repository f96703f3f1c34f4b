// Stand-in rule for the translation services (web service and on-device engine): a plain, deterministic
// "translation" that depends on the text and the target language, so results can be checked.
package standin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TranslationRules {
    private static final Pattern WORD = Pattern.compile("\\S+");

    private TranslationRules() {
    }

    /** "[" + tl + "] " followed by the text with each whitespace-separated word reversed. */
    public static String translate(String text, String sl, String tl) {
        Matcher m = WORD.matcher(text);
        StringBuffer sb = new StringBuffer("[" + tl + "] ");
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(new StringBuilder(m.group()).reverse().toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** "en" for ASCII-only text, "ar" when it holds Arabic script, else "und". */
    public static String guessSource(String text) {
        if (text.chars().allMatch(c -> c < 128)) {
            return "en";
        }
        if (text.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.ARABIC)) {
            return "ar";
        }
        return "und";
    }
}
