package com.melvalor.drama.follow.ui

import com.heytap.yoli.component.app.BaseFragment
import com.dalreren.perftest.ChildPageCallback
import com.dalreren.perftest.ChildTabPage
import com.dalreren.perftest.DeletableFragment

/**
 * A child list page of the follow page and of the mine tab's pager (the follows, the history):
 * it follows the host's edit mode and select button, reloads on the host's pull, and deletes what
 * is selected once the user confirms. The follow page's pager hands its pages out as this type.
 */
abstract class EditableListFragment : BaseFragment(), ChildPageCallback, ChildTabPage, DeletableFragment
