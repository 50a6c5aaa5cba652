/*
 * Places one ImageView per selected FishTankAnimal inside a FrameLayout and keeps each one moving
 * with endlessly repeating property animators. attach rebuilds everything from scratch and, when
 * the container has no usable size yet, defers creation to a posted callback or the next layout
 * pass; updateSelection diffs the animals on screen against the new set and touches only the ones
 * that changed. Two maps keyed by animal hold the views and their running animators, and
 * addAndStartAnimal fills both, view first. A generation counter lets deferred work from an
 * earlier attach see that it is outdated and do nothing.
 */
package com.galmeto.pinsa.ui.widget.fishtank

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.ViewCompat

import java.util.concurrent.ConcurrentHashMap

/**
 * Motion engine for the Fish Tank widget.
 * Sets and removes floating sub-icons on the container based on chosen [FishTankAnimal] list.
 * Runs smooth and slow under-water sway, breathing, and translation animations.
 */
class FishTankMotionEngine {
    
    /**
     * Views currently in the container, one per animal; its key set is what updateSelection treats
     * as the animals on screen.
     */
    private val animalViews = ConcurrentHashMap<FishTankAnimal, ImageView>()
    /**
     * Animators started for each animal. A key's presence here also keeps the jellyfish pulse
     * restarting, so removing the entry is part of stopping it.
     */
    private val activeAnimators = ConcurrentHashMap<FishTankAnimal, List<Animator>>()

    // Counts attach calls so that deferred work from an earlier call can tell it is outdated.
    private var attachGeneration = 0

    /**
     * Attach and run animations on a given container.
     */
    fun attach(container: FrameLayout, selectedAnimals: Set<FishTankAnimal>) {
        // Existing animators are cancelled before their views are removed, so no update listener
        // keeps writing to a detached ImageView.
        stopAll()
        container.removeAllViews()
        animalViews.clear()
        // Captured by the deferred callbacks below; any later attach increments the counter and
        // makes them bail out.
        val generation = ++attachGeneration

        // To guarantee the screen has correct float coordinates and width values
        if (container.isLaidOut && container.width > 0 && container.height > 0) {
            for (animal in selectedAnimals) {
                addAndStartAnimal(container, animal)
            }
        } else {
            // Deferred path, for example when the widget was just inflated with width 0; by the
            // time the posted block runs, a layout pass may have happened.
            container.post {
                // A newer attach has already rebuilt the tank, so this call's selection is stale.
                if (generation != attachGeneration) return@post
                if (ViewCompat.isLaidOut(container) && !container.isLayoutRequested) {
                    // An updateSelection made while waiting may already have added views; skipping
                    // here avoids duplicates.
                    if (animalViews.isEmpty()) {
                        for (animal in selectedAnimals) {
                            addAndStartAnimal(container, animal)
                        }
                    }
                } else {
                    // Layout is still pending, so creation waits for the next layout pass. The
                    // listener removes itself first so it fires at most once, then repeats the
                    // generation and emptiness checks.
                    container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            if (generation == attachGeneration && animalViews.isEmpty()) {
                                for (animal in selectedAnimals) {
                                    addAndStartAnimal(container, animal)
                                }
                            }
                        }
                    })
                }
                // A container that has never been laid out gets no guaranteed layout pass, so one
                // is requested to make the listener above fire.
                if (!container.isLaidOut) {
                    container.requestLayout()
                }
            }
        }
    }

    /**
     * Reconcile running animations when a different set of animals is selected.
     */
    fun updateSelection(container: FrameLayout, selectedAnimals: Set<FishTankAnimal>) {
        // Without a layout there are no real sizes to place new animals by, so it falls back to a
        // full rebuild, which also defers creation.
        if (!container.isLaidOut) {
            attach(container, selectedAnimals)
            return
        }
        // Copied so that removing entries in the loop below does not change the set being diffed.
        // Example: on screen {GOLDFISH, JELLYFISH}, selected {JELLYFISH, OCTOPUS}: GOLDFISH is
        // stopped and removed, OCTOPUS is added, and the jellyfish keeps its running animation
        // untouched.
        val currentAnimals = animalViews.keys.toSet()
        
        // 1. Remove animals no longer selected
        val toRemove = currentAnimals.minus(selectedAnimals)
        for (animal in toRemove) {
            // Animators are stopped before the view is detached, the same order attach uses.
            stopAnimalAnim(animal)
            animalViews.remove(animal)?.let { container.removeView(it) }
        }
        
        // 2. Add animals newly selected
        val toAdd = selectedAnimals.minus(currentAnimals)
        for (animal in toAdd) {
            addAndStartAnimal(container, animal)
        }
    }

    private fun addAndStartAnimal(container: FrameLayout, animal: FishTankAnimal) {
        val context = container.context
        val density = context.resources.displayMetrics.density
        // Converts the animal's dp dimensions to pixels, e.g. 40dp at density 2.75 gives 110px;
        // toInt drops the fraction.
        val sizePx = (animal.widthDp * density).toInt()
        val heightPx = (animal.heightDp * density).toInt()

        val iv = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(sizePx, heightPx).apply {
                // TOP|START with no margins leaves the view's left and top at 0, so x and y equal
                // translationX and translationY; the animators below rely on this when they
                // animate TRANSLATION_X/Y between absolute positions.
                gravity = Gravity.TOP or Gravity.START
            }
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(animal.iconRes)
        }
        
        container.addView(iv)
        // Registered before the animators start, so whenever an animal has animators its view is
        // already in the map.
        animalViews[animal] = iv
        
        // Initialize coordinates and animate
        startTrajectoryForAnimal(container, animal, iv)
    }

    private fun startTrajectoryForAnimal(container: FrameLayout, animal: FishTankAnimal, iv: ImageView) {
        val context = container.context
        val density = context.resources.displayMetrics.density
        // Falls back to 300dp by 150dp when the container reports zero size, as when the deferred
        // path in attach runs on a container that is laid out with width 0.
        val cw = container.width.toFloat().takeIf { it > 0 } ?: (300 * context.resources.displayMetrics.density)
        val ch = container.height.toFloat().takeIf { it > 0 } ?: (150 * context.resources.displayMetrics.density)

        val animators = mutableListOf<Animator>()
        // Inset kept between the goldfish and the container's edges.
        val marginPx = 12f * density

        when (animal) {
            FishTankAnimal.GOLDFISH -> {
                val sizePx = animal.widthDp * density
                // Right end of the swim range is the container width minus the icon width and
                // margin. Example: cw 600px, density 2, widthDp 40 gives 600 - 80 - 24 = 496px, so
                // the fish swims between x 24 and 496.
                val trajWidth = cw - sizePx - marginPx
                val startX = marginPx
                val startY = ch * 0.35f
                
                iv.x = startX
                iv.y = startY
                
                // Horizontal swim left to right
                var lastVal = startX
                // coerceAtLeast keeps the range at least 20px long; with cw 100px and the numbers
                // above, 100 - 80 - 24 = -4 becomes 44, so the swim still runs left to right.
                val moveAnim = ValueAnimator.ofFloat(startX, trajWidth.coerceAtLeast(startX + 20f)).apply {
                    duration = 6500L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        iv.x = value
                        // Flip horizontally to face the swim direction
                        if (value > lastVal) iv.scaleX = 1f else if (value < lastVal) iv.scaleX = -1f
                        lastVal = value
                    }
                }
                
                // Fluid wave up/down
                val swimY = startY - (8f * density)
                val swimYMax = startY + (8f * density)
                // Oscillates 8dp either side of startY; since translation equals position here,
                // this takes over the y set above while moveAnim drives x.
                val waveAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, swimY, swimYMax).apply {
                    duration = 1600L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                moveAnim.start()
                waveAnim.start()
                animators.add(moveAnim)
                animators.add(waveAnim)
            }

            FishTankAnimal.JELLYFISH -> {
                val startX = cw * 0.7f
                val startY = ch * 0.5f
                
                iv.x = startX
                iv.y = startY

                // Organic pulse breathing
                val pulseSet = AnimatorSet()
                // One pulse is a 1400 ms contraction that lifts the jellyfish 26dp while
                // stretching it taller and narrower, then a 2400 ms relaxation that sinks it back,
                // a 3800 ms cycle.
                val squishAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, startY, startY - (26f * density)).apply {
                    duration = 1400L
                    interpolator = DecelerateInterpolator()
                }
                val stretchV = ObjectAnimator.ofFloat(iv, View.SCALE_Y, 0.9f, 1.15f).apply {
                    duration = 1400L
                }
                val stretchH = ObjectAnimator.ofFloat(iv, View.SCALE_X, 1.05f, 0.88f).apply {
                    duration = 1400L
                }
                
                val compressAnim = AnimatorSet().apply {
                    playTogether(squishAnim, stretchV, stretchH)
                }
                
                // Starts where squishAnim ends, and the scale animators in relaxSet start from the
                // values where compressAnim ends, so the handover is continuous.
                val relaxAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, startY - (26f * density), startY).apply {
                    duration = 2400L
                    interpolator = AccelerateDecelerateInterpolator()
                }
                val widenV = ObjectAnimator.ofFloat(iv, View.SCALE_Y, 1.15f, 0.95f).apply {
                    duration = 2400L
                }
                val shrinkH = ObjectAnimator.ofFloat(iv, View.SCALE_X, 0.88f, 1.02f).apply {
                    duration = 2400L
                }
                
                val relaxSet = AnimatorSet().apply {
                    playTogether(relaxAnim, widenV, shrinkH)
                }
                
                pulseSet.playSequentially(compressAnim, relaxSet)
                // AnimatorSet has no repeat count, so the set restarts itself on end. The map
                // check stops the loop once the animal is removed; the entry is written at the end
                // of this method, long before the first 3800 ms pulse finishes.
                pulseSet.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        if (activeAnimators.containsKey(animal)) pulseSet.start()
                    }
                })
                
                // Subtle slow steady drift side to side
                val driftX = startX + (6f * density)
                val driftXMin = startX - (6f * density)
                // Drifts 6dp either side of startX, independently of the pulse cycle.
                val driftAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, driftXMin, driftX).apply {
                    duration = 3200L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                pulseSet.start()
                driftAnim.start()
                animators.add(pulseSet)
                animators.add(driftAnim)
            }

            FishTankAnimal.OCTOPUS -> {
                val startX = cw * 0.28f
                val startY = ch * 0.68f
                
                iv.x = startX
                iv.y = startY
                
                // Tiny crawl along the bottom
                val crawlAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, startX - (12f * density), startX + (12f * density)).apply {
                    duration = 3800L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                // Subtle squish/breath
                val breatheAnim = ObjectAnimator.ofFloat(iv, View.SCALE_Y, 0.96f, 1.05f).apply {
                    duration = 1500L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                // Occasional Hop Jump
                val jumpAnim = ObjectAnimator.ofFloat(
                    iv,
                    View.TRANSLATION_Y,
                    startY, startY - (14f * density), startY
                ).apply {
                    duration = 2200L
                    startDelay = 2000L
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                crawlAnim.start()
                breatheAnim.start()
                jumpAnim.start()
                animators.add(crawlAnim)
                animators.add(breatheAnim)
                animators.add(jumpAnim)
            }

            FishTankAnimal.SEAHORSE -> {
                val startX = cw * 0.52f
                val startY = ch * 0.42f
                
                iv.x = startX
                iv.y = startY
                
                // Elegant slow fluttering bob
                val bobAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, startY - (7f * density), startY + (7f * density)).apply {
                    duration = 2400L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                // Elegant slight rock tilt
                val tiltAnim = ObjectAnimator.ofFloat(iv, View.ROTATION, -5f, 5f).apply {
                    duration = 3000L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                // Slow drift
                val slowDrift = ObjectAnimator.ofFloat(iv, View.TRANSLATION_X, startX - (4f * density), startX + (4f * density)).apply {
                    duration = 4000L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                bobAnim.start()
                tiltAnim.start()
                slowDrift.start()
                animators.add(bobAnim)
                animators.add(tiltAnim)
                animators.add(slowDrift)
            }

            FishTankAnimal.FLOUNDER -> {
                val sizePx = animal.widthDp * density
                // Same range formula as the goldfish, with an 8dp inset instead of 12dp.
                val trajWidth = cw - sizePx - (8f * density)
                val startX = 8f * density
                val startY = ch * 0.76f
                
                iv.x = startX
                iv.y = startY
                
                // Flat glide horizontally along the bottom sand
                var lastVal = startX
                val moveAnim = ValueAnimator.ofFloat(startX, trajWidth.coerceAtLeast(startX + 20f)).apply {
                    duration = 7500L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    // Linear interpolation gives a constant glide speed, unlike the goldfish's
                    // accelerate-decelerate swim; each one-way pass takes 7500 ms.
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        val value = it.animatedValue as Float
                        iv.x = value
                        // Flip horizontally to face the swim direction
                        if (value > lastVal) iv.scaleX = 1f else if (value < lastVal) iv.scaleX = -1f
                        lastVal = value
                    }
                }
                
                // Small sandy wave undulation
                val sandWaveAnim = ObjectAnimator.ofFloat(iv, View.TRANSLATION_Y, startY - (2.5f * density), startY + (2.5f * density)).apply {
                    duration = 1800L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    interpolator = AccelerateDecelerateInterpolator()
                }
                
                moveAnim.start()
                sandWaveAnim.start()
                animators.add(moveAnim)
                animators.add(sandWaveAnim)
            }
        }
        
        // Stored after all of this animal's animators have started; stopAnimalAnim and stopAll
        // read them back from here.
        activeAnimators[animal] = animators
    }

    private fun stopAnimalAnim(animal: FishTankAnimal) {
        activeAnimators.remove(animal)?.let { list ->
            for (anim in list) {
                // cancel notifies end listeners; removing them first means none runs during
                // cancel, including the jellyfish restart. Clearing update listeners stops the x
                // and facing writes of the swimmers.
                anim.removeAllListeners()
                if (anim is ValueAnimator) anim.removeAllUpdateListeners()
                anim.cancel()
            }
        }
    }

    /**
     * Cancels every animator and empties activeAnimators but leaves the views and animalViews in
     * place; attach removes the views after calling this.
     */
    fun stopAll() {
        for (list in activeAnimators.values) {
            for (anim in list) {
                anim.removeAllListeners()
                if (anim is ValueAnimator) anim.removeAllUpdateListeners()
                anim.cancel()
            }
        }
        activeAnimators.clear()
    }
}
