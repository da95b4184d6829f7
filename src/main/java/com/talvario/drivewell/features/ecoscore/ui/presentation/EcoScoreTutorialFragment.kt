/*
 * A bottom sheet that shows one tutorial topic whose three texts arrive as arguments and are
 * resolved through MarketingMaterialsManager. onViewCreated fills the title as plain text and the
 * description as compact HTML. It loads the icon with Picasso, or hides the icon when no URL
 * resolves. The binding lives only from onCreateView to onDestroyView.
 */
package com.talvario.drivewell.features.ecoscore.ui.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.FragmentEcoScoreTutorialBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Picasso

/**
 * A bottom sheet with one eco-score tutorial topic: its title, description and icon, each given as
 * a marketing material key (the icon's material holds the image URL).
 */
class EcoScoreTutorialFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentEcoScoreTutorialBinding? = null
    /**
     * Reading this before onCreateView or after onDestroyView throws, because _binding is null
     * then.
     */
    private val binding: FragmentEcoScoreTutorialBinding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEcoScoreTutorialBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val marketing = MarketingMaterialsManager.get(requireContext())
        val args = requireArguments()
        // A key without material shows the key itself, as the other marketing texts do.
        val header = args.getString(ARG_HEADER).orEmpty()
        val desc = args.getString(ARG_DESC).orEmpty()
        binding.ecoScoreTutorialsTitle.text = marketing.resolve(header)?.text ?: header
        // The description goes through HtmlCompat, so a resolved text can carry markup such as
        // bold or links.
        binding.ecoScoreTutorialsDesc.text =
            HtmlCompat.fromHtml(marketing.resolve(desc)?.text ?: desc, HtmlCompat.FROM_HTML_MODE_COMPACT)
        val imageUrl = marketing.resolve(args.getString(ARG_IMAGE))?.url
        // A null or empty URL hides the icon instead of leaving an empty image slot.
        if (imageUrl.isNullOrEmpty()) {
            binding.ecoScoreTutorialsIcon.visibility = View.GONE
        } else {
            Picasso.get().load(imageUrl).into(binding.ecoScoreTutorialsIcon)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view tree be collected while the fragment
        // instance survives.
        _binding = null
    }

    companion object {
        private const val ARG_HEADER = "header"
        private const val ARG_DESC = "desc"
        private const val ARG_IMAGE = "image"

        /**
         * The values are stored in the arguments Bundle, so they are still there when the system
         * recreates the fragment.
         */
        @JvmStatic
        fun newInstance(header: String, desc: String, image: String): EcoScoreTutorialFragment =
            EcoScoreTutorialFragment().apply {
                arguments = bundleOf(ARG_HEADER to header, ARG_DESC to desc, ARG_IMAGE to image)
            }
    }
}
