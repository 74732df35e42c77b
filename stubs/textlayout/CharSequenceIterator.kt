// Stand-in for Compose UI text's internal CharSequenceCharacterIterator (androidx.compose.ui.text
// .android), which no served version exposes.
package textlayout

import java.text.CharacterIterator
import java.text.StringCharacterIterator

/** Iterates the characters of [text] up to [end]. */
class CharSequenceIterator(end: Int, text: CharSequence) :
    CharacterIterator by StringCharacterIterator(text.toString(), 0, end, 0)
