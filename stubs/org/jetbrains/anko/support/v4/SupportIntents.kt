// Stand-in for Anko's support fragment helpers (org.jetbrains.anko.support.v4, not served).
package org.jetbrains.anko.support.v4

import androidx.fragment.app.Fragment
import org.jetbrains.anko.email as contextEmail

fun Fragment.email(email: String, subject: String = "", text: String = ""): Boolean =
    requireActivity().contextEmail(email, subject, text)
