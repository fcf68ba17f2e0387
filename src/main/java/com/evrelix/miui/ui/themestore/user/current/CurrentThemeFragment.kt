/*
 * Previews the theme colors currently in use and lets the user save them through the shared
 * ThemeViewModel. onCreateView reads the colors once, stores them in a field and paints the
 * preview with them. The save click later sends that same stored object to saveTheme. The click
 * listener is attached in onActivityCreated, after the binding exists.
 */
package com.evrelix.miui.ui.themestore.user.current

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import com.evrelix.miui.R
import com.evrelix.miui.databinding.FragmentCurrentThemeBinding
import com.evrelix.miui.theme.CurrentThemeColorsProvider
import com.evrelix.miui.theme.model.ThemeColors
import com.evrelix.miui.ui.themestore.ThemeViewModel
import com.evrelix.miui.ui.widgets.PanelThemePreview

class CurrentThemeFragment : Fragment(), View.OnClickListener {

    private val viewModel by activityViewModels<ThemeViewModel>()

    private lateinit var binding: FragmentCurrentThemeBinding
    /**
     * Set in onCreateView; onClick depends on it, so it must be filled before any click can
     * arrive.
     */
    private lateinit var currentThemeColorsEntity: ThemeColors

    private fun showSaveError() {
        Snackbar.make(binding.root, getString(R.string.error_save_theme), Snackbar.LENGTH_LONG).show()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.saveButton.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Dispatches on the view id; only the save button is handled, and other ids do nothing.
        when (v.id) {
            binding.saveButton.id -> {
                // A false result from saveTheme is treated as failure and shown as a long
                // Snackbar.
                if (!viewModel.saveTheme(currentThemeColorsEntity)) {
                    showSaveError()
                }
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentCurrentThemeBinding.inflate(inflater)

        val context = requireContext()

        // Colors are read once per view creation, so the preview and the saved value match what
        // was read here.
        currentThemeColorsEntity = CurrentThemeColorsProvider.getColors(context)
        (binding.panelThemePreview.root as PanelThemePreview).applyThemeColors(
                currentThemeColorsEntity
        )

        return binding.root
    }

}
