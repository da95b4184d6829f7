/*
 * Runs InviteDriversFragment's number checks directly on plain EditTexts, both as a verdict for
 * each field and as one verdict for a whole list.
 */
package com.talvario.drivewell.app

import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The invite-drivers screen accepts an invitation field only when it holds a US/Canadian mobile number. */
@RunWith(RobolectricTestRunner::class)
class InviteDriversValidationTest {

    /**
     * A bare EditText on the Robolectric application is enough, because the fragment below is
     * never attached and only its validation methods are called.
     */
    private fun field(text: String) =
        EditText(RuntimeEnvironment.getApplication()).apply { setText(text) }

    @Test
    fun invitationFieldsAreCheckedAsUsCanadianMobileNumbers() {
        val fragment = InviteDriversFragment()
        // Ten digits pass even with padding, parentheses and a hyphen. Seven digits fail. Ten
        // digits whose exchange, 134, begins with 1 also fail, as the North American numbering
        // plan allows no exchange starting with 0 or 1.
        val valid = field(" (555) 234-5678 ")
        val tooShort = field("555-1234")
        val badExchange = field("555 134 5678")

        val pair = fragment.validateNumberEntryPair(listOf(valid, tooShort, badExchange))
        assertEquals(true, pair[valid])
        assertEquals(false, pair[tooShort])
        assertEquals(false, pair[badExchange])

        // One valid field is enough for the list to pass, and an empty list fails.
        assertTrue(fragment.validateNumberEntry(listOf(tooShort, valid)))
        assertFalse(fragment.validateNumberEntry(listOf(tooShort, badExchange)))
        assertFalse(fragment.validateNumberEntry(emptyList()))
    }
}
