/*
 * Connects presentation items built by a subclass to the logic that decides whether and how each
 * one is shown. attachPresentations gets items from loadPresentations and gives each one two
 * lambdas. showPresentation handles full presentations and is gated by AnalyticsManager's
 * presenting flag and the item's history. showInView handles inline items (hybrid position 1) by
 * adding them to a FrameLayout. Subclasses do the actual display in showPresentation and
 * createView, and the companion helpers record presents and dismisses in the history of the item
 * and each of its groups.
 */
package com.calvotro.ibetter

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import com.calvotro.clover_app.R
import com.calvotro.clover_app.models.presentaion.CSAdItemModel
import com.calvotro.clover_app.models.presentaion.CSAppStartInfoModel
import com.calvotro.clover_app.models.presentaion.CSPresentationItemModel

public abstract class PresentationController(val context: Application) {

  /**
   * Builds the item list from start info; attachPresentations then attaches the show lambdas to
   * it.
   */
  abstract fun loadPresentations(info: CSAppStartInfoModel): ArrayList<CSPresentationItemModel>

  /**
   * When called from attachPresentations, callback is a PresentationDismissCallback and
   * afterDismiss is a StartInfoAction.
   */
  abstract fun showPresentation(
    activity: Activity,
    presentationInfo: CSPresentationItemModel,
    callback: (() -> Unit)?,
    afterDismiss: (() -> Unit)?
  )

  abstract fun createView(
    container: FrameLayout,
    presentationInfo: CSPresentationItemModel,
    callback: (() -> Unit)?
  ): View?

  val items: ArrayList<CSPresentationItemModel> = ArrayList<CSPresentationItemModel>()

  /**
   * Returns the list from loadPresentations; the local items shadows the field, which stays
   * untouched here.
   */
  fun attachPresentations(info: CSAppStartInfoModel): List<CSPresentationItemModel> {

    val items = loadPresentations(info)

    for (p in items) {

      // Returns true only when the item was passed to showPresentation; inline items and ads with
      // uncached images give false.
      p.showPresentation = { activity, pr, trigger ->
        val hybrid = pr.hybrid

        if (hybrid != null && hybrid.position == 1) {
          false
        } else if (p is CSAdItemModel && p.pre_download_image_urls?.any { ImageLoaderHolder.loader?.getCachedBitmap(it) == null } == true) {
          // Not shown until every preloaded image is cached
          false
        } else {
          var rc = true

          // While another presentation is up, only items with is_concurrent may show, and the
          // history check below can still refuse.
          if (AnalyticsManager.isPresenting)
            rc = pr.is_concurrent

          if (!pr.isPresentable(AnalyticsManager.getPresentationHistory(pr.presentationName)))
            rc = false

          // The flag is set before showing; ActivityTracker clears it when the current activity is
          // destroyed.
          if (rc) {
            AnalyticsManager.isPresenting = true
            showPresentation(activity, pr, PresentationDismissCallback(pr, this@PresentationController, activity, trigger), StartInfoAction(info, pr, this@PresentationController))
          }

          rc
        }
      }

      // Non-inline items always give null. For inline items, onlyContent true with
      // scroll_to_present false also gives null.
      p.showInView = { container, pr, onlyContent ->
        val hybrid = pr.hybrid

        if (hybrid != null && hybrid.position == 1) {
          if (onlyContent && !hybrid.scroll_to_present) {
            null
          } else {
            var view: View? = null

            // Reuse an inline view that was already added to the container
            for (i in 0 until container.childCount) {
              view = container.getChildAt(i)

              if (view.tag == "CSTagInview")
                break

              view = null
            }

            if (view != null) {
              // The cs_tag_onpresent tag makes a reused view record its present only once across
              // repeated calls with onlyContent false.
              if (!onlyContent && view.getTag(R.id.cs_tag_onpresent) == null) {
                presentPresentations(info, pr, this)
                view.setTag(R.id.cs_tag_onpresent, true)
              }
              view
            } else {
              // Non-ads and ads without preload URLs count as ready. If no image loader is set,
              // any listed URL counts as uncached and blocks creation.
              val preload: Boolean = (p as? CSAdItemModel)?.pre_download_image_urls?.all { ImageLoaderHolder.loader?.getCachedBitmap(it) != null } ?: true

              if (pr.isPresentable(AnalyticsManager.getPresentationHistory(pr.presentationName)) && preload) {
                view = createView(container, pr, ViewCallback(pr, this))

                if (view != null) {
                  val width: Int = view.layoutParams.width
                  val height: Int = view.layoutParams.height
                  // Width and height come from the created view's own layout params, so createView
                  // must return a view that has them. Align 1 gives top, 2 gives bottom, anything
                  // else centers.
                  val gravity = when (p.hybrid!!.content_vertical_align) {
                      1 -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
                      2 -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                      else -> Gravity.CENTER
                  }

                  val layoutParams = FrameLayout.LayoutParams(width, height, gravity)

                  // Styles 1 to 4 slide from the top, bottom, start or end, 5 passes null, and any
                  // other value fades; the transition is used only when animated is true.
                  val transition = when (p.hybrid!!.transition_style) {
                    1 -> Slide(Gravity.TOP)
                    2 -> Slide(Gravity.BOTTOM)
                    3 -> Slide(Gravity.START)
                    4 -> Slide(Gravity.END)
                    5 -> null
                    else -> Fade()
                  }

                  if (p.hybrid!!.animated)
                    TransitionManager.beginDelayedTransition(container, transition)

                  // This tag is what the loop above matches, so later calls reuse this view
                  // instead of creating another.
                  view.tag = "CSTagInview"

                  container.addView(view, layoutParams)

                  if (!onlyContent) {
                    presentPresentations(info, pr, this)
                    view.setTag(R.id.cs_tag_onpresent, true)
                  }
                }
              }

              view
            }
          }
        } else {
          null
        }
      }
    }

    return items
  }

  companion object {

    @JvmStatic
    fun dismissPresentations(pr: CSPresentationItemModel, c: PresentationController) {
      val model = AnalyticsManager.getPresentationHistory(pr.presentationName)
      val app = c.context

      model.onDismiss(app)

      for (g in pr.groups.orEmpty())
        AnalyticsManager.getPresentationHistory(g).onDismiss(app)
    }

    @JvmStatic
    fun presentPresentations(info: CSAppStartInfoModel, pr: CSPresentationItemModel, c: PresentationController) {
      val model = AnalyticsManager.getPresentationHistory(pr.presentationName)
      val app = c.context

      model.onPresent(app, info)

      for (g in pr.groups.orEmpty())
        AnalyticsManager.getPresentationHistory(g).onPresent(app, info)
    }
  }
}
