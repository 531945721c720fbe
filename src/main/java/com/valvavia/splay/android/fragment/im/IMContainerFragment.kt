/*
 * Hosts the IM screens as child fragments, one per IMPopup.Type, each tagged so it can be found
 * again. Switch events arrive through EventBus, which is registered in onViewReady and
 * unregistered in onDestroy. Each event stores its session id in the shared companion fields and
 * calls switchTo. switchTo reuses an existing child, feeding it the stored id through onLazyInit,
 * or builds a new one with createFragmentForType. A switch that shows or adds a child appends the
 * type to mBackStack.
 */
package com.valvavia.splay.android.fragment.im

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.KeyboardUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.FragmentImContainerBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.event.im.IMPopupSwitchEvent
import com.valvavia.splay.android.fragment.chat.ContactsFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment
import com.valvavia.splay.android.popup.im.IMPopup
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * IM界面 容器页
 */
class IMContainerFragment : IMFragment<FragmentImContainerBinding>() {

  /**
   * Types in the order they were shown or added. A type is appended again each time it is
   * re-shown, so duplicates are kept, and this class only ever appends.
   */
  val mBackStack: ArrayDeque<IMPopup.Type> by lazy {
    ArrayDeque()
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: MessageEvent) {
    if(event is IMPopupSwitchEvent) {
      // A blank or null session id leaves the stored id unchanged, so the switch reopens the
      // previous session of that type.
      if(!event.sessionId.isBlankOrNull()) {
        when(event.type) {
          IMPopup.Type.P2P -> {
            p2pSessionId = event.sessionId
          }
          IMPopup.Type.GROUP_CHAT -> {
            groupChatSessionId = event.sessionId
          }
          IMPopup.Type.ANONYMOUS_CHAT -> {
            anonymousChatSessionId = event.sessionId
          }
          else -> {
            // Types without a session, such as RECENT or CONTACTS, only log here and still switch
            // below.
            Log.e(logTag, "switchTo type is default $event")
          }
        }
      }
      switchTo(event.type)
    }
  }

  /**
   * Passes the offset to the recent-messages child's mask alpha when that child exists, and hides
   * the keyboard whenever an activity is attached.
   */
  fun updateRecentOffset(offset: Float) {
    val recentFragment = childFragmentManager.findFragmentByTag(getFragmentTag(IMPopup.Type.RECENT)) as? MessageCenterNewFragment?
    recentFragment?.updateMaskAlpha(offset)
    activity?.let { KeyboardUtils.hideSoftInput(it) }
  }

  override fun onViewReady() {
    super.onViewReady()
    EventBus.getDefault().register(this)
  }

  override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
    FragmentImContainerBinding.inflate(inflater, container, attachToRoot)

  override fun initData() {
    switchTo()
  }

  /**
   * With no argument it reopens IMPopup.curType, which is written first so the shared current type
   * follows every switch.
   */
  fun switchTo(type: IMPopup.Type = IMPopup.curType) {
    IMPopup.curType = type
    var needBackStack = false
    val curFragmentManager = childFragmentManager
    val curFragment = curFragmentManager.findFragmentByTag(getFragmentTag(type)) as? IMFragment<*>
    // An existing child gets the latest stored session id even when it is already visible.
    if(curFragment != null) {
      when(curFragment) {
        is P2PChatFragment -> {
          val arguments = curFragment.arguments ?: Bundle()
          arguments.putString("user_id", p2pSessionId)
          curFragment.onLazyInit(arguments)
        }
        is GroupChatFragment -> {
          val arguments = curFragment.arguments ?: Bundle()
          arguments.putString("groupChatId", groupChatSessionId)
          curFragment.onLazyInit(arguments)
        }
        is AnonymityChatFragment -> {
          val arguments = curFragment.arguments ?: Bundle()
          arguments.putString("groupChatId", anonymousChatSessionId)
          curFragment.onLazyInit(arguments)
        }
      }
      // Already visible: nothing is committed and mBackStack is left alone.
      if(curFragment.isVisible) {
        Log.i(logTag, "switchTo target is showing $type")
      } else {
        Log.i(logTag, "switchTo target to show $type")
        curFragmentManager.beginTransaction()
          .setReorderingAllowed(true)
          .show(curFragment)
          .commitNowAllowingStateLoss()
        needBackStack = true
      }
    } else {
      val newFragment = createFragmentForType(type)
      // Null when the type needs a session id that has not been set, or when the type is not
      // handled.
      if(newFragment == null) {
        Log.e(logTag, "switchTo target is null $type")
      } else {
        binding?.containerLayout?.let { container ->
          with(ViewUtils) {
            // RECENT fills the container from the top, and every other type leaves room for the
            // title bar height.
            ViewUtils.setMargins(container, 
              top =
              if(type == IMPopup.Type.RECENT) {
                0
              } else {
                container.resources.getDimensionPixelSize(R.dimen.title_bar_height)
              }
            )
          }
          val cls: Class<*> = Fragment::class.java
          // 反射 修改container
          val field = cls.getDeclaredField("mContainer")
          field.isAccessible = true
          field.set(newFragment, container)
          Log.d(logTag, "switchTo target to replace $type: ${getFragmentTag(type)}")
          // Replace removes any child already added to this container, so only the new one stays
          // attached there.
          curFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(container.id, newFragment, getFragmentTag(type))
            .commitNowAllowingStateLoss()
        }
        needBackStack = true
      }
    }
    if(needBackStack) {
      mBackStack.addLast(type)
    }
  }

  fun removeAllFragments() {
    // childFragmentManager throws when the fragment is not attached, so an unattached fragment
    // returns early.
    if(host == null) {
      return
    }
    val curFragmentManager = childFragmentManager
    val fragmentTransaction = curFragmentManager.beginTransaction()
    for(type in IMPopup.Type.values()) {
      val targetFragmentInfo = curFragmentManager.findFragmentByTag(getFragmentTag(type))
      if(targetFragmentInfo != null) {
        fragmentTransaction.remove(targetFragmentInfo)
      }
    }
    // The commit is asynchronous, so removal happens later, and mBackStack is not cleared.
    fragmentTransaction.commitAllowingStateLoss()
  }

  fun createFragmentForType(type: IMPopup.Type): IMFragment<*>? {
    return when(type) {
      IMPopup.Type.RECENT -> {
        MessageCenterNewFragment.newInstance()
      }
      IMPopup.Type.P2P -> {
        val id = p2pSessionId
        if(id == null) {
          null
        } else {
          P2PChatFragment.newInstanceByUserId(id)
        }
      }
      IMPopup.Type.GROUP_CHAT -> {
        val id = groupChatSessionId
        if(id == null) {
          null
        } else {
          GroupChatFragment.newInstance(Bundle().apply { putString("groupChatId", id) })
        }
      }
      IMPopup.Type.ANONYMOUS_CHAT -> {
        val id = anonymousChatSessionId
        if(id == null) {
          null
        } else {
          AnonymityChatFragment.create(Bundle().apply { putString("groupChatId", id) })
        }
      }
      IMPopup.Type.CONTACTS -> {
        ContactsFragment.newInstance(showTitleBar = false, supportGroupChat = true)
      }
      IMPopup.Type.GROUP_CHAT_LIST -> {
        GroupChatListFragment.newInstance(
          Bundle().apply {
            putBoolean("showTitleBar", true)
            putBoolean("showApplyList", false)
          }
        )
      }
      else -> null
    }?.also {
      // Every new child copies this container's userVisible value.
      it.userVisible = userVisible
    }
  }

  fun getFragmentTag(type: IMPopup.Type): String {
    // With the default enum toString, GROUP_CHAT gives the tag IMPopup_GROUP_CHAT.
    return "IMPopup_$type"
  }

  companion object {

    /**
     * Session ids live in the companion, so every instance shares them and they outlive any single
     * fragment.
     */
    var p2pSessionId: String? = null

    var groupChatSessionId: String? = null

    var anonymousChatSessionId: String? = null

    fun newInstance() = IMContainerFragment()
  }
}
