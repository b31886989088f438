package com.melvalor.drama.search.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreren.perftest.SearchKeyListener
import com.melvalor.drama.search.databinding.SearchSuggestionFragmentLayoutBinding
import com.melvalor.drama.search.ui.adapter.SuggestAdapter
import com.melvalor.drama.search.viewmodel.SearchSugViewModel

/**
 * The suggestion overlay shown while typing: the words the activity's SearchSugViewModel received
 * for the current input; tapping one searches it as a "guessingWords" query.
 */
class SearchSugFragment : SearchBaseFragment() {

    private lateinit var binding: SearchSuggestionFragmentLayoutBinding
    private var adapter: SuggestAdapter? = null

    private val suggestionViewModel by lazy {
        ViewModelProvider(requireActivity())[SearchSugViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchSuggestionFragmentLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val suggestAdapter = SuggestAdapter(viewLifecycleOwner)
        suggestAdapter.setItemClickListener(object : SuggestAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                val item = suggestAdapter.getItemData(position)
                (activity as? SearchKeyListener)?.onSearchKey(item.suggestion, "guessingWords", position.toString())
            }
        })
        adapter = suggestAdapter
        binding.searchSuggestionRecyclerview.layoutManager = LinearLayoutManager(requireContext())
        binding.searchSuggestionRecyclerview.adapter = suggestAdapter
        suggestionViewModel.suggestionLiveData.observe(viewLifecycleOwner) { suggestion ->
            suggestAdapter.updateItems(suggestion?.getSuggestions() ?: emptyList())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.searchSuggestionRecyclerview.adapter = null
        adapter = null
    }
}
