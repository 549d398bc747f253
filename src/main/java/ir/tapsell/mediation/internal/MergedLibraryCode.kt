/*
 * Second copy: code that the shrinker merged into the SDK's lambda classes and that is built
 * elsewhere, taken out of them: library code, which the libraries build and run themselves (some
 * of it reaches library-internal members), and lambdas that their callers now hold in place. Each
 * part names the class it came from. This file stays out of the build (build/not-built.txt).
 */
package ir.tapsell.mediation.internal

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupProperties
import ir.tapsell.mediation.adapter.legacy.internal.AdTaskLambda

/**
 * From AdTaskLambda (kind 1): Compose's popup lambda that updates a PopupLayout.
 */
internal fun AdTaskLambda.popupUpdate() {
    // Kind 1 is the only case handled, so any other kind skips the update and the function returns
    // without touching the layout. Each slot is cast without a check, so a slot of another type
    // throws ClassCastException, and a null adId throws on the not-null assertion before
    // updateParameters is reached.
    when (kind) {
            // Kind 1 only forwards to updateParameters, and the argument order there differs from
            // the slot order, with adId passed third.
            1 -> run { (adapter as PopupLayout).updateParameters(payload as () -> Unit, request as PopupProperties, adId!!, extra as LayoutDirection) }
    }
}

/**
 * From RequestListenerBase: the text segment iterator of accessibility text traversal, which
 * shared the listener's fields.
 */
abstract class TextSegmentIterator {
    /**
     * Holds the two-element IntArray made in the constructor. getRange writes into this same array
     * and returns it on every call, so a caller that keeps a returned range sees it overwritten by
     * the next successful getRange.
     */
    val pendingOrRange: Any
    /**
     * Starts as null. getText casts it to String, so a String must be stored here before getText
     * is first called.
     */
    var handledOrText: java.io.Serializable? = null

    /**
     * The range buffer is allocated once for each instance and then reused by getRange.
     */
    constructor() {
        pendingOrRange = IntArray(2)
    }

    /**
     * Returns the range after offset as an IntArray, or null when there is none; each subclass
     * decides how the range is found.
     */
    abstract fun following(offset: Int): IntArray?

    open fun getRange(start: Int, end: Int): IntArray? {
        // A range comes back only when both ends are non-negative and differ. For example
        // getRange(3, 7) gives [3, 7], while getRange(4, 4) and getRange(-1, 5) both give null. An
        // end below the start is not rejected, so getRange(7, 3) gives [7, 3].
        if (start >= 0 && end >= 0 && start != end) {
            val range = pendingOrRange as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    /**
     * While handledOrText is still null this throws UninitializedPropertyAccessException. A value
     * that is not a String makes the cast throw ClassCastException instead.
     */
    open fun getText(): String {
        return handledOrText as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    /**
     * The counterpart of following, for the range before offset; it returns null when there is
     * none.
     */
    abstract fun preceding(offset: Int): IntArray?

}

/**
 * From RequestOrShowAdTask: Compose's node, layout, lazy-list, pager, sheet and link lambdas (ids 1 to 11) and WorkManager's network-callback unregistering (ids 12 and 13).
 */
internal fun RequestOrShowAdTask.composeAndWorkLambdas(): Any? {
    // Branches 3, 4 and 5 return the object they build. Every other branch, and any id with no
    // branch at all, ends at the final return Unit.
    when (`$r8$classId`) {
			1 -> {
				// The outline is made from the node's shape at the current draw size and layout
				// direction. It goes back through the ObjectRef in tpsla rather than as the return
				// value.
				val shape = (tpslb as BackgroundNode).shape
				val drawScope = tpslc as LayoutNodeDrawScope
				val outline = shape.createOutline(drawScope.canvasDrawScope.size, drawScope.layoutDirection, drawScope)
				(tpsla as Ref.ObjectRef<Outline?>).element = outline
				Unit
			}
			2 -> {
				val node = tpsla as ContentInViewNode
				val bringIntoViewRequests = node.bringIntoViewRequests
				// Requests are popped from the end of beyondBoundsItems, newest first, and each
				// one's continuation is resumed. This stops once the list is empty, or once the
				// newest request has known bounds that are not fully visible in the viewport. A
				// request whose bounds lambda gives null counts as done and is resumed.
				while (bringIntoViewRequests.beyondBoundsItems.isNotEmpty()) {
					val beyondBoundsItems = bringIntoViewRequests.beyondBoundsItems
					if (beyondBoundsItems.isEmpty()) {
						throw NoSuchElementException("MutableVector is empty.")
					}
					val lastRequest = beyondBoundsItems.content[beyondBoundsItems.size - 1] as ContentInViewNode.Request
					val currentBounds = lastRequest.currentBounds.invoke() as Rect?

					if (currentBounds != null && !node.isMaxVisible(currentBounds, node.viewportSize)) {
						break
					}

					// remove recently added request
					(beyondBoundsItems.removeAt(beyondBoundsItems.size - 1) as ContentInViewNode.Request)
						.continuation.resumeWith(Result.success(Unit))
				}

				// Focus tracking is turned off only after the focused child's bounds fit fully in
				// the viewport. Null bounds leave tracking on.
				if (node.trackingFocusedChild) {
					val bounds = node.getFocusedChildBounds()
					if (bounds != null && node.isMaxVisible(bounds, node.viewportSize)) {
						node.trackingFocusedChild = false
					}
				}

				// The scroll delta that is still needed is computed with the BringIntoViewSpec
				// from tpslc and written into the animation state held in tpslb.
				val calculateScrollDelta = node.calculateScrollDelta(tpslc as BringIntoViewSpec)

				(tpslb as UpdatableAnimationState).value = calculateScrollDelta
				Unit
			}
			3 -> {
				val intervalContent = (tpsla as DerivedSnapshotState<*>).value as LazyListIntervalContent
				val state = tpslb as LazyListState
				val range = state.scrollPosition.nearestRangeState.value as IntRange
				// The result of tpslbw for the nearest range and the interval content is passed as
				// the key index map of the new provider, together with the state and the item
				// scope from tpslc.
				val keyIndexMap = ir.tapsell.mediation.core.internal.tpslbw(range, intervalContent)
				return LazyListItemProviderImpl(
					state,
					intervalContent,
					tpslc as LazyItemScopeImpl,
					keyIndexMap,
				)
			}
			// The page content and the optional key function come from their MutableStates, and
			// the page count comes from invoking tpslc. A count that is not a Number throws on the
			// cast.
			4 -> {
				val pageContent = (tpsla as MutableState<*>).value as @Composable PagerScope.(Int) -> Unit
				val key = (tpslb as MutableState<*>).value as ((Int) -> Any)?
				val pageCount = ((tpslc as Function0<*>).invoke() as Number).toInt()
				return PagerLayoutIntervalContent(
					pageContent,
					key,
					pageCount,
				)
			}
			5 -> {
				val coordinator = tpslb as NodeCoordinator
				val boundsProvider = tpslc as Lambda<*>
				val node = tpsla as BringIntoViewResponderNode

				// Returns the local rectangle moved by the negated relocation offset, or null when
				// localRect gives null. For example, an offset of (0, 40) moves a rectangle whose
				// top is at 100 to a top of 60.
				val localRect = node.localRect(coordinator, boundsProvider as () -> Rect?)

				return if (localRect != null) {
					val responder = node.responder

					// This check runs before the translation. A viewport size of zero means the
					// parents have not been placed yet, and in that state the branch throws
					// IllegalStateException instead of returning a rectangle.
					if (responder.viewportSize == IntSize.Zero) {
						throw IllegalStateException(
							"Expected BringIntoViewRequester to not be used before parents are placed."
						)
					}
					localRect.translate(
						-responder.relocationOffset(localRect, responder.viewportSize)
					)
				} else {
					null
				}
			}
			6 -> {
				val zoom = (tpslb as AnnotatedString.Range<*>).item as LinkAnnotation
				val uriHandler = tpslc as AndroidUriHandler
				// Only Url links are acted on. A Url that has its own interaction listener is
				// passed to that listener; otherwise the URL is opened with a VIEW intent. The
				// Clickable case has an empty body, so clicking one does nothing in this branch.
				if (zoom is LinkAnnotation.Url) {
					val linkInteractionListener = zoom.linkInteractionListener
					if (linkInteractionListener != null) {
						linkInteractionListener.onClick(zoom)
					} else {
						// A missing activity is turned into IllegalArgumentException, and the
						// outer catch swallows it, so a link that cannot be opened is ignored
						// without an error.
						try {
							val url = zoom.url
							try {
								val context = uriHandler.context
								context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
							} catch (e: ActivityNotFoundException) {
								throw IllegalArgumentException("Can't open $url.", e)
							}
						} catch (e: IllegalArgumentException) {
							// ignore
						}
					}
				} else if (zoom is LinkAnnotation.Clickable) {
				}
				Unit
			}
			7 -> {
				val sheetState = tpsla as SheetState
				// The sheet hides only if its state accepts Hidden. onDismiss runs when the hide
				// job ends and the sheet is no longer visible.
				if (sheetState.anchoredDraggableState.confirmValueChange(SheetValue.Hidden)) {
					val job = (tpslb as ContextScope).launch {
						sheetState.hide()
					}
					val onDismiss = tpslc as () -> Unit
					job.invokeOnCompletion { if (!sheetState.isVisible) onDismiss() }
				}
				Unit
			}
			// The expand is launched only if the state in tpsla accepts Expanded, but it runs on
			// the SheetState in tpslc. The branch gives true whether or not anything was launched.
			8 -> {
				if ((tpsla as SheetState).anchoredDraggableState.confirmValueChange(SheetValue.Expanded)) {
					val sheetState = tpslc as SheetState
					(tpslb as ContextScope).launch { sheetState.expand() }
				}
				true
			}
			9 -> {
				// Runs the lookahead placement of one node's children in steps: the place orders
				// are reset, the children are placed, and then any child left unplaced in this
				// pass is marked.
				val passDelegate = tpsla as LayoutNodeLayoutDelegate.LookaheadPassDelegate
				val delegate = passDelegate.`this$0`
				// Counting of place orders starts again from 0 for this pass.
				delegate.nextChildLookaheadPlaceOrder = 0
				val vector = delegate.layoutNode._children
				val size = vector.size
				if (size > 0) {
					val content = vector.content
					var index = 0
					// Each child's current place order is saved as its previous one and then set
					// to Int.MAX_VALUE, so a child still at MAX_VALUE after placement was not
					// placed in this pass. Children measured in the layout block are reset to
					// NotUsed. A child without a lookahead pass delegate throws on the not-null
					// assertion.
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						lookaheadPassDelegate.previousPlaceOrder = lookaheadPassDelegate.placeOrder
						lookaheadPassDelegate.placeOrder = Int.MAX_VALUE
						if (lookaheadPassDelegate.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
							lookaheadPassDelegate.measuredByParent = LayoutNode.UsageByParent.NotUsed
						}
					} while (++index < size)
				}
				val delegate1 = passDelegate.`this$0`
				val vector1 = delegate1.layoutNode._children
				val size1 = vector1.size
				if (size1 > 0) {
					val content = vector1.content
					var index = 0
					// The alignment-line usage flag is cleared on every child before placement
					// runs.
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						lookaheadPassDelegate.alignmentLines.usedDuringParentLayout = false
					} while (++index < size1)
				}
				val lookaheadDelegate = passDelegate.innerCoordinator.lookaheadDelegate
				val layoutDelegate = tpslc as LayoutNodeLayoutDelegate
				// Each child's outer lookahead delegate takes the inner delegate's
				// isPlacingForAlignment value while placeChildren runs, and is set back to false
				// afterwards.
				if (lookaheadDelegate != null) {
					val isPlacingForAlignment = lookaheadDelegate.isPlacingForAlignment
					val list = layoutDelegate.layoutNode.children as MutableVector.MutableVectorList<*>
					val listSize = list.size
					for (i in 0 until listSize) {
						(list[i] as LayoutNode).nodes.outerCoordinator.lookaheadDelegate
							?.isPlacingForAlignment = isPlacingForAlignment
					}
				}
				(tpslb as InnerNodeCoordinator.LookaheadDelegateImpl).measureResult.placeChildren()
				// This reads innerCoordinator.lookaheadDelegate again instead of reusing the
				// earlier value, so the reset depends on whether a delegate exists after
				// placement.
				if (passDelegate.innerCoordinator.lookaheadDelegate != null) {
					val list = layoutDelegate.layoutNode.children as MutableVector.MutableVectorList<*>
					val listSize = list.size
					for (i in 0 until listSize) {
						(list[i] as LayoutNode).nodes.outerCoordinator.lookaheadDelegate
							?.isPlacingForAlignment = false
					}
				}
				val layoutNode = delegate1.layoutNode
				val vector2 = layoutNode._children
				val size2 = vector2.size
				if (size2 > 0) {
					val content = vector2.content
					var index = 0
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						val previousPlaceOrder = lookaheadPassDelegate.previousPlaceOrder
						val placeOrder = lookaheadPassDelegate.placeOrder
						// A child whose order changed and is still Int.MAX_VALUE was placed before
						// but not in this pass, so its subtree is marked as not placed. For
						// example, previous 2 with current MAX_VALUE marks it, while MAX_VALUE for
						// both leaves it alone.
						if (previousPlaceOrder != placeOrder && placeOrder == Int.MAX_VALUE) {
							lookaheadPassDelegate.markSubtreeAsNotPlaced()
						}
					} while (++index < size2)
				}
				val vector3 = layoutNode._children
				val size3 = vector3.size
				if (size3 > 0) {
					val content = vector3.content
					var index = 0
					// The usage flag set during this placement is kept as the previous value for
					// the next pass.
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						val alignmentLines = lookaheadPassDelegate.alignmentLines
						alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
					} while (++index < size3)
				}
				Unit
			}
			// Draws only the node's contained draw modifiers onto the canvas, using the graphics
			// layer when one is given.
			10 -> {
				(tpsla as NodeCoordinator).drawContainedDrawModifiers(tpslb as Canvas, tpslc as GraphicsLayer?)
				Unit
			}
			11 -> {
				// Both listeners are detached from the view: the attach-state listener is removed
				// from the view, and the pooling-container listener is removed from the view's
				// holder. The view itself is not disposed here.
				val view: View = tpsla as AbstractComposeView
				view.removeOnAttachStateChangeListener(tpslb as View.OnAttachStateChangeListener)
				val listener = tpslc as PoolingContainerListener
				view.poolingContainerListenerHolder.listeners.remove(listener)
				Unit
			}
			12 -> {
				// The network callback is unregistered only when the flag in the BooleanRef is
				// true; otherwise the branch does nothing.
				if ((tpsla as Ref.BooleanRef).element) {
					Logger.LogcatLogger.get().debug(
						WorkConstraintsTrackerKt.TAG,
						"NetworkRequestConstraintController unregister callback",
					)
					(tpslb as ConnectivityManager).unregisterNetworkCallback(tpslc as ConnectivityManager.NetworkCallback)
				}
				Unit
			}
			13 -> {
				val requestsLock = SharedNetworkCallback.requestsLock
				val callback = tpsla as tpslbr
				val cm = tpslb as ConnectivityManager
				val sharedMonitor = tpslc as SharedNetworkCallback
				// The removal and the emptiness check run as one step under requestsLock, with
				// respect to any other code that holds that lock. The shared callback is
				// unregistered only when the last request goes, and its cached capabilities are
				// then cleared and marked uninitialized.
				synchronized(requestsLock) {
					val monitor = SharedNetworkCallback.requests

					monitor.remove(callback)

					if (monitor.isEmpty()) {
						Logger.LogcatLogger.get().debug(
							WorkConstraintsTrackerKt.TAG,
							"NetworkRequestConstraintController unregister shared callback",
						)

						cm.unregisterNetworkCallback(sharedMonitor)

						SharedNetworkCallback.cachedCapabilities = null
						SharedNetworkCallback.capabilitiesInitialized = false
					}
				}
				Unit
			}
    }
    return Unit
}

/**
 * From DispatchLambda3: Compose's infinite-transition, text-field focus, bottom sheet and dialog lambdas (ids 1 to 5) and WorkManager's unique-work enqueueing (ids 12 and 13).
 */
internal fun DispatchLambda3.composeAndWorkLambdas(): Any? {
    // Each listed id returns from its own branch, and any other id reaches the final return Unit.
    when (classId) {
            1 -> {
                val animation = this.secondary as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                val currentVal = animation.initialValue
                val private = this.primary as Number
                val target = this.tertiary as Number

                // The animation restarts only when the new initial value or target differs from
                // the stored one. It then gets a new TargetBasedAnimation built from the
                // repeatable spec, the transition is flagged for a child refresh, and the
                // animation starts over on the next frame. Values are compared with equals, so an
                // Int 1 against a stored Float 1.0 counts as a change.
                if (private != currentVal || target != animation.targetValue) {
                    animation.initialValue = private
                    animation.targetValue = target
                    animation.animation = TargetBasedAnimation(
                        this.quaternary as InfiniteRepeatableSpec<Any?>,
                        animation.typeConverter,
                        private,
                        target,
                        null
                    )
                    val transition = animation.`this$0`
                    transition.`refreshChildNeeded$delegate`.value = true
                    animation.isFinished = false
                    animation.startOnTheNextFrame = true
                }
                return Unit
            }
            // Focus is requested only when the field has none. The stylus handwriting trigger is
            // then fired unless the keyboard is a password type, and a null trigger emits nothing.
            // The branch returns true either way.
            2 -> {
                if (!(this.primary as LegacyTextFieldState).hasFocus) {
                    (this.secondary as FocusRequester).focus()
                }

                val kbType = (this.tertiary as ImeOptions).keyboardType
                if (kbType != KeyboardType.Password && kbType != KeyboardType.NumberPassword) {
                    (this.quaternary as AndroidLegacyPlatformTextInputServiceAdapter)
                            .stylusHandwritingTrigger?.tryEmit(Unit)
                }
                return true
            }
            3 -> {
                val prim = this.primary as SheetState
                val baseState = prim.anchoredDraggableState.currentValue
                val scope = this.secondary as CoroutineScope
                // When the sheet is Expanded and has a PartiallyExpanded anchor, it animates the
                // progress to 0 and partially expands in two coroutines, and onDismiss is not
                // called. In every other case the sheet hides, and onDismiss runs when that job
                // completes, including when the job is cancelled.
                if (baseState == SheetValue.Expanded) {
                    val anchors = prim.anchoredDraggableState.anchors as MapDraggableAnchors<SheetValue>
                    if (anchors.anchors.containsKey(SheetValue.PartiallyExpanded)) {
                        val progress = this.tertiary as Animatable<Float, AnimationVector1D>
                        scope.launch { progress.animateTo(0f) }
                        scope.launch { prim.partialExpand() }
                        return Unit
                    }
                }
                val job = scope.launch { prim.hide() }
                val onDismiss = this.quaternary as Function0<Unit>
                job.invokeOnCompletion { onDismiss() }
                return Unit
            }
            // Only forwards the new dismiss callback, properties and layout direction to the sheet
            // wrapper; branch 5 does the same for a plain dialog.
            4 -> {
                (this.primary as ModalBottomSheetDialogWrapper).updateParameters(
                    this.secondary as Function0<Unit>,
                    this.tertiary as ModalBottomSheetProperties,
                    this.quaternary as LayoutDirection
                )
                return Unit
            }
            5 -> {
                (this.primary as DialogWrapper).updateParameters(
                    this.secondary as Function0<Unit>,
                    this.tertiary as DialogProperties,
                    this.quaternary as LayoutDirection
                )
                return Unit
            }
            // The periodic request is enqueued under the unique name held in primary. The policy
            // comes from the ObjectRef and may be null.
            12 -> {
                val context = (this.secondary as TaskScheduler).context
                val ref = WorkManagerImpl.getInstance(context)

                val existingWorkPolicy = (this.tertiary as Ref.ObjectRef<*>).element as ExistingPeriodicWorkPolicy?

                val build = (this.quaternary as PeriodicWorkRequest.Builder).build()
                val workName = this.primary as String

                // UPDATE runs as a traced operation on the serial task executor, labelled with the
                // work name. For example, the name sync gives the label
                // enqueueUniquePeriodic_sync.
                if (existingWorkPolicy == ExistingPeriodicWorkPolicy.UPDATE) {
                    val tracer = ref.configuration.tracer

                    val label = "enqueueUniquePeriodic_".plus(workName)

                    val serialTaskExecutor = ref.workTaskExecutor.serialTaskExecutor
                    Dimension.launchOperation(
                        tracer,
                        label,
                        serialTaskExecutor,
                        `WorkerUpdater$enqueueUniquelyNamedPeriodic$1`(
                            ref,
                            workName,
                            build
                        )
                    )
                } else {
                    // Periodic policies other than UPDATE map onto the one-time KEEP or REPLACE policy
                    val mapOrdinal =
                        if (existingWorkPolicy == ExistingPeriodicWorkPolicy.KEEP) ExistingWorkPolicy.KEEP else ExistingWorkPolicy.REPLACE

                    // A null policy is neither KEEP nor UPDATE, so the continuation is built with
                    // REPLACE.
                    WorkContinuationImpl(
                        ref,
                        workName,
                        mapOrdinal,
                        Collections.singletonList(build),
                    ).enqueue()
                }
                return Unit
            }
            13 -> {
                val context = (this.secondary as TaskScheduler).context
                val ref = WorkManagerImpl.getInstance(context)

                val options = this.tertiary as OneTimeTaskOptions
                // Here a null policy from the options falls back to KEEP, while in branch 12 a
                // null periodic policy ends up as REPLACE.
                var workName2 = options.existingWorkPolicy()
                if (workName2 == null) {
                    workName2 = ExistingWorkPolicy.KEEP
                }
                val bui = (this.quaternary as OneTimeWorkRequest.Builder).build()
                val workName = this.primary as String
                val units = _Bitmaps.listOf(bui)
                if (units.isEmpty()) {
                    throw IllegalArgumentException("beginUniqueWork needs at least one OneTimeWorkRequest.")
                }
                WorkContinuationImpl(
                    ref,
                    workName,
                    workName2,
                    units
                ).enqueue()
                return Unit
            }
    }
    return Unit
}

/**
 * From ActionLambda: Compose's animation, fling, text-field and layout lambdas and Navigation's entry callback (ids 1 to 6).
 */
internal fun ActionLambda.composeLambdas(): Any? {
    // Branch 4 returns its disposable result, and every other branch ends at the final return
    // Unit.
    when (classId) {
            1 -> {
                val scope = p1 as AnimationScope<Any?, AnimationVector>
                val animatable = owner as Animatable<Any?, AnimationVector>
                scope.updateState(animatable.internalState)
                // After the animatable is synced with the scope's latest frame, its value is
                // clamped to the bounds. If clamping changed the value, the clamped value is
                // written to both states, onEnd runs, the animation is cancelled and the
                // BooleanRef records that a bound was hit. Otherwise onEnd still runs each time
                // this branch runs.
                val clamped = animatable.clampToBounds(scope.value)
                val onEnd = request as ((Animatable<Any?, AnimationVector>) -> Unit)?
                if (clamped != scope.value) {
                    animatable.internalState.value = clamped
                    (zoneId as AnimationState<Any?, AnimationVector>).value = clamped
                    onEnd?.invoke(animatable)
                    scope.cancelAnimation()
                    (listener as Ref.BooleanRef).element = true
                } else {
                    onEnd?.invoke(animatable)
                }
            }
            2 -> {
                // p1 is the frame time in nanoseconds. When the MutableState holds a State, that
                // State's value is used as the update time instead; otherwise the frame time is
                // used.
                val endNanos = (p1 as Number).toLong()
                val startNanos = (owner as MutableState<*>).value as State<*>?
                val updateStartedNanos = if (startNanos != null) (startNanos.value as Number).toLong() else endNanos
                val transition = zoneId as InfiniteTransition
                val animations = transition._animations
                val callerContext = listener as CoroutineScope
                val prevScale = request as Ref.FloatRef
                // The start time is reset to this frame, and every animation is set to restart on
                // the next frame, in two cases: the transition has never started (its start time
                // is Long.MIN_VALUE), or the duration scale has changed since the last frame.
                if (transition.startTimeNanos == Long.MIN_VALUE || prevScale.element != getDurationScale(callerContext.coroutineContext)) {
                    transition.startTimeNanos = endNanos
                    for (i in 0..<animations.size) {
                        val a = animations[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        a.startOnTheNextFrame = true
                    }
                    prevScale.element = getDurationScale(callerContext.coroutineContext)
                }
                // A duration scale of 0 skips the play-time division and snaps each animation to
                // its target value, marking it to start again on the next frame.
                if (prevScale.element != 0f) {
                    // Play time is the elapsed nanoseconds divided by the scale. For example,
                    // 2,000,000 ns elapsed at scale 2.0 gives 1,000,000 ns, so the animations run
                    // at half speed.
                    val playTimeNanos = ((updateStartedNanos - transition.startTimeNanos) / prevScale.element).toLong()
                    var allDone = true
                    for (i in 0..<animations.size) {
                        val animation = animations[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!animation.isFinished) {
                            transition.refreshChildNeeded = false
                            // An animation flagged to start takes the current play time as its
                            // offset, so its own time t starts at 0.
                            if (animation.startOnTheNextFrame) {
                                animation.playTimeNanosOffset = playTimeNanos
                                animation.startOnTheNextFrame = false
                            }
                            val t = playTimeNanos - animation.playTimeNanosOffset
                            animation.value = animation.animation.getValueFromNanos(t)
                            animation.isFinished = animation.animation.isFinishedFromNanos(t)
                        }
                        if (!animation.isFinished) allDone = false
                    }
                    // The transition keeps running as long as any animation is still unfinished.
                    transition.isRunning = !allDone
                } else {
                    for (i in 0..<animations.size) {
                        val animation = animations[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        val transition = animation.animation.mutableTargetValue
                        animation.value = transition
                        animation.startOnTheNextFrame = true
                    }
                }
            }
            3 -> {
                val anim = p1 as AnimationScope<Float, AnimationVector1D>
                // Scrolls by the change in animated value since the last frame, then stores the
                // new value and the current velocity. The fling is cancelled when the amount
                // consumed differs from the amount requested by more than half a pixel; for
                // example, asking for 10 and consuming 9 cancels it.
                val value = anim.value - (owner as Ref.FloatRef).element
                val consumed = (zoneId as ScrollScope).scrollBy(value)
                owner.element = anim.value.toFloat()
                (request as Ref.FloatRef).element = anim.typeConverter.convertFromVector(anim.velocityVector)
                if (abs(value - consumed) > 0.5f) {
                    anim.cancelAnimation()
                }
                listener as DefaultFlingBehavior
            }
            4 -> {
                val scope = p1 as DisposableEffectScope
                val st = owner as LegacyTextFieldState
                // An input session starts only when the field has focus, and it is then stored in
                // the service, the ObjectRef and the field state. The returned disposable has an
                // empty body, so disposal does not end the session here.
                if (st.hasFocus) {
                    val inputSession = Ref.ObjectRef<TextInputSession?>()
                    val EditCommandConsumer = AdResponseCallback(
                        st.processor,
                        15,
                        st.onValueChange,
                        inputSession
                    )
                    val textInputService = zoneId as TextInputService
                    val platformTextInputService = textInputService.platformTextInputService
                    platformTextInputService.startInput(
                        request as TextFieldValue,
                        listener as ImeOptions,
                        EditCommandConsumer,
                        st.onImeActionPerformed
                    )
                    val inputSessionValue = TextInputSession(textInputService, platformTextInputService)
                    textInputService._currentInputSession.set(inputSessionValue)
                    inputSession.element = inputSessionValue
                    st.inputSession = inputSessionValue
                }
                return scope.onDispose { }
            }
            5 -> {
                val coordinate = p1 as LayoutCoordinates
                // Records the node's window left and top. It also records the right and top of the
                // coordinates three parents up; when any step of that chain is null, the second
                // pair keeps its old values.
                val bounds = coordinate.boundsInWindow()
                (owner as ParcelableSnapshotMutableFloatState).floatValue = bounds.left
                (zoneId as ParcelableSnapshotMutableFloatState).floatValue = bounds.top
                val parentCoordinates = coordinate.parentLayoutCoordinates?.parentLayoutCoordinates?.parentCoordinates
                if (parentCoordinates != null) {
                    val bounds1 = parentCoordinates.boundsInWindow()
                    (request as ParcelableSnapshotMutableFloatState).floatValue = bounds1.right
                    (listener as ParcelableSnapshotMutableFloatState).floatValue = bounds1.top
                }
            }
            6 -> {
                // The entry is marked as seen through the BooleanRef and added to the controller's
                // back stack with an empty list of saved entries.
                val initializedNavEntry = p1 as NavBackStackEntry
                (owner as Ref.BooleanRef).element = true
                val result = kotlin.collections.emptyList<NavBackStackEntry>()
                (zoneId as NavHostController).addEntryToBackStack(request as NavDestination?, listener as Bundle?, initializedNavEntry, result)
            }
    }
    return Unit
}

/**
 * From TapsellLambda: Compose's text-field cursor, input-method and popup disposal lambdas and
 * Navigation's entry callback (ids 1 to 4).
 */
internal fun TapsellLambda.composeLambdas(p1: Any?): Any? {
    // Each numbered branch returns from the function itself, and any id outside 1 to 4 gives Unit.
    return when (classId) {
            1 -> {
        (p1 as LayoutNodeDrawScope).run {
        drawContent()
        val floatValue = (first as CursorAnimationState).cursorAlpha
        // The content is always drawn. The cursor line is drawn on top only when the cursor alpha
        // is not 0, so a blinking cursor in its off phase adds nothing.
        if (floatValue != 0f) {
        val value = third as TextFieldValue
        val i1 = value.selection.start
        // The selection start is mapped through the OffsetMapping into transformed text before the
        // cursor rectangle is looked up. With no layout result, a rectangle of all zeros is used
        // instead.
        val j = (second as OffsetMapping).originalToTransformed(i1)

        val cursorRect = (fourth as LegacyTextFieldState).layoutResult?.value?.getCursorRect(j)
        ?: Rect(0f, 0f, 0f, 0f)

        val cursorWidth = DefaultCursorThickness.toPx()

        // Center the line on the cursor position, kept inside the drawing bounds
        val cursorWidthInt = cursorWidth / 2
        // For a 2px cursor in a 100px-wide field, a cursor left of 99 gives min(100, 99) = 99, and
        // the floor of 1 keeps it at 99. A left of 0 gives 1, so the line stays inside the drawing
        // area.
        val left = kotlin.math.min(
        cursorRect.left + cursorWidthInt,
        this.canvasDrawScope.size.width - cursorWidthInt
        )
        val x = left.coerceAtLeast(cursorWidthInt)
        val topLeft = Offset(x, cursorRect.top)

        // End point of the line
        val bottomLeft = Offset(x, cursorRect.bottom)

        // Draw the cursor
        val brush = fifth as SolidColor
        val canvas = this.canvasDrawScope.drawParams.canvas
            with(this.canvasDrawScope) {
                // Reuse the cached stroke paint, creating it on first use
                val paint = this.strokePaint ?: Paint().apply {
                    style = PaintingStyle.Stroke
                    this@with.strokePaint = this
                }

                // The brush is applied with the cursor alpha, so the cursor's fade comes through
                // the paint.
                brush.applyTo(this.size, paint, floatValue)

                // Each paint property is compared before it is set, so a paint reused from an
                // earlier frame is written only where it differs. The line always ends up as a
                // SrcOver stroke of cursorWidth with no colour filter, butt caps, miter joins and
                // a miter of 4.
                if (paint.colorFilter != null) {
                    paint.colorFilter = null
                }

                if (paint.blendMode != BlendMode.SrcOver) {
                    paint.blendMode = BlendMode.SrcOver
                }

                val platformPaint = paint.asFrameworkPaint()
                if (platformPaint.strokeWidth != cursorWidth) {
                    paint.strokeWidth = cursorWidth
                }

                if (platformPaint.strokeMiter != 4.0f) {
                    platformPaint.strokeMiter = 4.0f
                }
                if (paint.strokeCap != StrokeCap.Butt) {
                    paint.strokeCap = StrokeCap.Butt
                }
                if (paint.strokeJoin != StrokeJoin.Miter) {
                    paint.strokeJoin = StrokeJoin.Miter
                }

                if (!platformPaint.isFilterBitmap) {
                    paint.filterQuality = FilterQuality.Low
                }

                canvas.drawLine(topLeft, bottomLeft, paint)
            }
         }
        }
        return Unit
    }
            //TextfieldModifierNode
            2 -> (p1 as LegacyTextInputMethodRequest).apply {
        // The field value, IME options and edit and action callbacks are copied onto the request.
        // The selection state and view configuration come from the adapter's modifier node, and
        // all three become null when there is no node.
        val textInputModifierNode =
            (second as AndroidLegacyPlatformTextInputServiceAdapter).textInputModifierNode
        state = first as TextFieldValue
        imeOptions = third as ImeOptions
        onEditCommand = fourth as AdResponseCallback
        onImeActionPerformed = fifth as `LegacyTextFieldState$onValueChange$1`
        legacyTextFieldState = textInputModifierNode?.legacyTextFieldState
        textFieldSelectionManager = textInputModifierNode?.textFieldSelectionManager
        viewConfiguration = textInputModifierNode?.let {
            it.currentValueOf(LocalViewConfiguration)
        }
        return Unit
    }
            //popup window
            3 -> (p1 as DisposableEffectScope).run {
        val popupLayout: PopupLayout = first as PopupLayout
        with(popupLayout) {
            // The popup view is added to the window manager before its parameters are set. On
            // disposal the composition is disposed first and then the view is removed at once, so
            // the window is gone when the effect leaves.
            windowManager.addView(popupLayout, params)
            // Here fourth holds the properties and third holds the tag, which matches how
            // popupDisposal fills the slots.
            updateParameters((second as (() -> Unit)?), (fourth as PopupProperties),
                third as String, fifth as LayoutDirection)
            onDispose {
                disposeComposition()
                // Remove the window
                windowManager.removeViewImmediate(popupLayout)
            }
        }
    }
            //NavHost
            4 -> (p1 as NavBackStackEntry).let { entry ->
        first as Ref.BooleanRef
        first.element = true
        second as ArrayList<NavBackStackEntry>
        val indexOfBackStackEntry = second.indexOf(entry)
        // For example, if the saved index is 2 and the entry sits at position 4, entries 2 to 4
        // are passed on and the index becomes 5, so the next entry starts after them. An entry
        // that is not in the list gets an empty list and leaves the index unchanged.
        val savedEntries = if (indexOfBackStackEntry != -1) {
            val savedEntryIds =
                third as Ref.IntRef
            val savedEntries =
                second.subList(savedEntryIds.element, indexOfBackStackEntry + 1)
            savedEntryIds.element = indexOfBackStackEntry + 1
            savedEntries
        } else {
            emptyList()
        }
        (fourth as NavHostController).addEntryToBackStack(entry.destination, fifth as Bundle?, entry, savedEntries)
        return Unit
    }
        else -> Unit
    }
}

/**
 * From TapsellLambda: the constructor of its Compose popup branch (id 3).
 */
internal fun popupDisposal(layout: PopupLayout, function: (() -> Unit)?, properties: PopupProperties, tag: String,
                direction: LayoutDirection) =
            TapsellLambda(classId = 3, first = layout, second = function, third = tag, fourth = properties, fifth = direction)

/**
 * From BootstrapTask (every id above 5): okio's resource file system, which lists the class
 * loader's roots and opens the jars among them as zip file systems.
 */
internal fun BootstrapTask.resourceRoots(target: Any): Any {
    return when (0) {
        else -> {
            val system = target as ResourceFileSystem
            val classLoader = system.classLoader
            // Directory roots are the class loader's resources for the empty path that use the
            // file protocol, taken as paths on the system file system. Each is paired with that
            // file system.
            val dirs = classLoader.getResources("")
                .toList()
                .filter { it.protocol == "file" }
                .map { it.toURI() }
                .map { File(it).toOkioPath() }
                .map { system.systemFileSystem to it }

            // For jar:file:/libs/a.jar!/META-INF/MANIFEST.MF, dropping the first 4 characters and
            // cutting at the last ! gives file:/libs/a.jar, which becomes a URI and then a path. A
            // URL without ! is dropped, and each jar that remains is opened as a zip file system
            // rooted at ROOT.
            val jars: List<Pair<FileSystem, Path>> =
                classLoader.getResources("META-INF/MANIFEST.MF")
                    .toList()
                    .map { it.toString() }
                    .filter { it.startsWith("jar:file:") }
                    .map { it.lastIndexOf("!").takeIf { idx -> idx != -1 }?.let { last -> it.substring(4, last) } }
                    .filterNotNull()
                    .map { URI.create(it) }
                    .map { File(it).toOkioPath() }
                    .map { openZipFileSystem(it, system.systemFileSystem) }
                    .map { it to ResourceFileSystem.ROOT }

            // Jar roots come before directory roots in the returned list.
            jars + dirs
        }
    }
}

    // Reads the zip's central directory and builds a file system over its entries.
internal fun openZipFileSystem(zipPath: Path, fileSystem: FileSystem): ZipFileSystem {
        // The handle stays open for the whole read and is closed on both paths. On failure, an
        // error from closing is added as suppressed to the error that is thrown.
        val handle = fileSystem.openReadOnly(zipPath)
        val zipFileSystem = try {
            // The scan starts 22 bytes before the end, the size of an end record with no comment.
            // A shorter file cannot hold one and fails at once.
            var scanOffset = handle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${handle.size()}")
            }
            // The search goes back at most 65536 bytes from that start, which covers the longest
            // comment a 16-bit length can describe, and never goes before offset 0. For a 100-byte
            // file the scan runs from 78 down to 0.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: EocdRecord
            var commentLength = 0
            // Scan backwards for the end of central directory record.
            while (true) {
                // A new buffered source is opened at each offset and closed in finally, so a miss
                // at one offset leaves no stream open.
                val source = handle.source(scanOffset).buffer()
                try {
                    if (source.readIntLe() == 101010256) {
                        // Each 16-bit field is masked with 0xffff so that values above 32767 read
                        // as positive; for example, a raw short of -1 becomes 65535.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val centralDirectoryDisk = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // An archive is rejected as spanned when the entry counts for this disk
                        // and in total differ, or when either disk number is not 0.
                        if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4-byte size of the central directory, which is not used here.
                        source.skip(4L)
                        // The offset is widened to Long and masked, so offsets past 2 GB stay
                        // positive.
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentLength = source.readShortLe().toInt() and 0xffff
                        record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                        // The comment is read only to move past it, and its text is thrown away.
                        source.readUtf8(commentLength.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                // The scan moves back one byte per try. The loop ends either with a record found
                // or with the error once it passes stopOffset.
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, if present, replaces the record read above.
            val zip64LocatorOffset = scanOffset - 20
            // The locator sits 20 bytes before the end record. When it is there, the 64-bit entry
            // count and offset from its record replace the 32-bit ones, while the comment length
            // read earlier is kept.
            if (zip64LocatorOffset > 0L) {
                handle.source(zip64LocatorOffset).buffer().use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val zip64Disk = locator.readIntLe()
                        val zip64RecordOffset = locator.readLongLe()
                        // The locator must name disk 0 and a total of exactly 1 disk; anything
                        // else counts as spanned.
                        if (locator.readIntLe() != 1 || zip64Disk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        handle.source(zip64RecordOffset).buffer().use { zip64Source ->
                            val signature = zip64Source.readIntLe()
                            if (signature != 101075792) {
                                throw IOException("bad zip: expected ${101075792.hex} but was ${signature.hex}")
                            }
                            // Skips 12 bytes to reach the disk numbers, and later 8 more past the
                            // directory size, to reach the 64-bit central directory offset.
                            zip64Source.skip(12L)
                            val diskNumber = zip64Source.readIntLe()
                            val centralDirectoryDisk = zip64Source.readIntLe()
                            val entryCount = zip64Source.readLongLe()
                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            zip64Source.skip(8L)
                            val centralDirectoryOffset = zip64Source.readLongLe()
                            record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                        }
                    }
                }
            }

            val entries = ArrayList<ZipEntry>()
            handle.source(record.centralDirectoryOffset).buffer().use { centralDirectory ->
                val entryCount = record.entryCount
                // Entries are read in directory order. Any entry whose local header offset is at
                // or past the central directory fails the whole read. Only entries whose canonical
                // path keepPath accepts are kept for buildIndex.
                for (index in 0L until entryCount) {
                    val entry = readCentralDirectoryZipEntry(centralDirectory)
                    if (entry.offset >= record.centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                        entries.add(entry)
                    }
                }
            }
            ZipFileSystem(zipPath, fileSystem, buildIndex(entries))
        } catch (e: Throwable) {
            try {
                // A failure to close here is attached to the first error rather than replacing it.
                handle.close()
            } catch (closeError: Throwable) {
                e.addSuppressed(closeError)
            }
            throw e
        }
        // A failure to close the handle after a successful read is ignored.
        try {
            handle.close()
        } catch (ignored: Throwable) {
        }
        return zipFileSystem
    }

/**
 * From ActionLambda: the billboard batch-load lambda, which AdLoadCoordinator now holds in place as its onAdsLoaded.
 */
internal fun ActionLambda.billboardLoad(): Any? {
    when (classId) {
            7 -> {
                val ads = p1 as List<Ad>
                val iterator = ads.iterator()
                val remaining = owner as Ref.IntRef
                val loadCallback = zoneId as LoadCallback
                val reporter = loadCallback.reporter as AdResultReporter
                val pendingIds = loadCallback.pendingIds as LinkedList<String>
                val loader = request as AdLoader
                val adRequest = listener as ir.tapsell.mediation.billboard.ad.load.AdRequest
                // Each returned ad takes the next pending id and is reported against its own id.
                // It is then stored by id, and for banner requests its banner size is also
                // recorded. remaining drops by one for each ad.
                while (iterator.hasNext()) {
                    val ad = iterator.next()
                    val adId = ad.id
                    // poll gives null once pendingIds is used up, so extra ads are still stored
                    // but not reported.
                    val pendingId = pendingIds.poll()
                    if (pendingId != null) {
                        reporter.reportAd(pendingId, adId)
                    }
                    loader.adHolder.ads[adId] = ad
                    val banner = adRequest as? ir.tapsell.mediation.billboard.ad.load.AdRequest.Banner
                    if (banner != null) {
                        loader.adHolder.destroyObserver.sizes[adId] = banner.bannerSize
                    }
                    remaining.element--
                }
                // Requests left without an ad are reported as failed.
                val count = remaining.element
                // The loop runs once for each index from 1 to count and does not run at all when
                // count is 0 or below. For example, if remaining started at 3 and one ad came
                // back, two pending ids get No ad available.
                var index = 1
                if (index <= count) {
                    do {
                        val pendingId = pendingIds.poll()
                        if (pendingId != null) {
                            reporter.reportError(pendingId, "No ad available")
                        }
                        if (index == count) {
                            break
                        }
                        index++
                    } while (true)
                }
            }
    }
    return Unit
}

/**
 * From CallbackDispatcher: the billboard batch-load failure lambda, which AdLoadCoordinator now holds in place as its onLoadFailed.
 */
internal fun CallbackDispatcher.billboardLoadFailure(): Any? {
    when (kind) {
            4 -> {
                val error = value as Throwable
                Tlog.error("Billboard", "Error trying to fetch new ads", error)
                // As many queued zone ids as the IntRef holds are failed, each with the fetch
                // error's message. With a count of 2 and a queue of 3, the first two are failed
                // and the third stays queued. When the queue is shorter, poll gives null and those
                // rounds report nothing.
                val receivedAdAmount = (primary as Ref.IntRef).element
                repeat(receivedAdAmount) {
                    with(secondary as LoadCallback) {
                        queue.poll()?.let { zoneId ->
                            (reporter as ZoneErrorReporter).report(zoneId, "Error trying to fetch new ads: ${error.message}")
                        }
                    }
                }
            }

    }
    return Unit
}

/**
 * From DispatchLambda: lambdas that their callers (billboard, core, app and this SDK) now hold in place, and WorkManager's own cancel lambdas; only the report-sending one (id 25) and the listener calls (ids 26 and 27) are still made from this class.
 */
internal fun DispatchLambda.heldInPlace(): Any? {
    when (classId) {
			0 -> (instance as LifecycleBundle).let {
				it.lifecycle.initialization.wait(CallbackLambda(argument as LoadCallback, 1))
			}
			1 -> (instance as WorkManagerImpl).let { workManager ->
				val workDatabase = workManager.workDatabase
				val id = argument as UUID
				// The cancel runs inside a database transaction, and the schedulers are run only
				// after it ends; branch 2 does the same for cancelling by tag.
				workDatabase.runInTransaction(Runnable { workManager.cancelEnqueuedWorkbyId(id) })
				Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
			}
			2 -> {
				val tag = instance as String
				val workManager = argument as WorkManagerImpl
				val workDatabase = workManager.workDatabase
				workDatabase.runInTransaction(Runnable { workManager.cancelWorkByTag(tag) })
				Schedulers.schedule(workManager.configuration, workManager.workDatabase, workManager.schedulers)
			}
			3 -> (argument as FailedAdInfo).run { (instance as AdapterAdStateListener).onAdFailed(this.message) }
			4 -> (instance as OnboardNativeAdapter).onboardAds.adStateNotifier.triggerDestroy(argument as String)
			5 -> (instance as OnboardBannerAdapter).showCourier.stateNotifier.triggerDestroy(argument as String)
			6 -> (instance as ClosableAdapterListener).onAdClosed(argument as AdShowCompletionState)
			7 -> (instance as TapsellBannerAdapter).let { _Bitmaps.fetchOrCreate(argument as String, it.clickRelays).accept(true) }
			// Only interstitial registries tell the listener about the close, with state UNKNOWN;
			// other ad types do nothing.
			8 -> (instance as LegacyAdRegistry).let {
				if (it.type == AdType.INTERSTITIAL) (argument as AdapterAdStateListener.ClosableAdStateListener).onAdClosed(AdShowCompletionState.UNKNOWN)
			}
			9 -> (instance as ClosableAdapterListener).onAdFailed(argument as String)
			// The element is marked as appeared first, and its view is made visible only when
			// handleClick with the given context returns true.
			10 -> (instance as Element).run {
				this.onAppear(Element.Visibility.APPEARED)
				if (this.handleClick(argument as Context)) this.view?.visibility = View.VISIBLE
			}
			11 -> (instance as AdDestroyObserver).adsById.remove(argument as String)
			12 -> Tlog.trace("Billboard", "Webview ad element was clicked.", Pair("ElementId", this.instance as String), Pair("OnClick", (argument as String)))
			// The message first goes to a StringArgLambda on the CPU executor, and is then passed
			// to the interface's failure handler on the current thread.
			13 -> (argument as String).let { message ->
				TapsellUtils.cpuExecutor(StringArgLambda(message, 2))
				(this.instance as BillboardJsInterface).failureHandler.invoke(message)
			}
			// Logs the number of reports sent, taken from the size of the list in instance, and
			// then runs the completion function held in argument.
			14 -> {
				Tlog.debug("Billboard", "Callback", "Callback reports were successfully sent.", Pair("Count", (this.instance as List<*>).size))
				(argument as Function0<*>).invoke()
			}
			// onDisappear follows only when handleClick returns true for the same context.
			15 -> (instance as ClickableElement).run { if (this.handleClick(argument as Context)) this.onDisappear(argument as Context) }
			16 -> (instance as EventCollector).run {
				val eventDistributor: EventDistributor = this.instance
				val event = argument as Event
				eventDistributor.events.let {
					// A duplicate event is only warned about; it is not stored or signalled. A new
					// event first wipes the store when it already holds as many events as the
					// maxStoredEventsCount read with 1500. It is then logged at trace level,
					// stored, and signalled through the relay. For example, with 1500 stored
					// events the next new one clears all 1500 and then adds itself.
					if (!it.contains(event)) {
						if (it.size >= eventDistributor.billboardConfig.getInteger(1500, "maxStoredEventsCount")) {
							Tlog.warn("Billboard", "Event", "Too many events are already pending. The storage will be wiped out.")
							it.clear()
						}
						val info = Tlog.info
						info.message = "New event was provided"
						info.withTags(arrayOf(Tag("Billboard"), Tag("Event")))
						info.withData("event", eventDistributor.eventAdapter.toJson(event))
						info.logCatLevel = LogLevel.TRACE
						info.log()
						it.add(event)
						this.relay.onNext(Unit)
					} else Tlog.warn("Billboard", "Event", "Duplicate ad event was provided", Pair("event", eventDistributor.eventAdapter.toJson(event)))
				}
			}
			17 -> (instance as VideoElementRegistry).run {
				val element = argument as VideoElement
				BillboardUtils.putElement(this.elements, element.adId, element)
			}
			18 -> (instance as WebViewController).let {
				it.webView?.visibility = View.VISIBLE
				it.webView?.invalidate()
				(argument as FrameLayout).addView(it.webView)
			}
			19 -> {
				val warn = Tlog.warn
				warn.message = "Synchronization was failed"
				warn.tags = warn.tags + Tag("Clock")
				warn.throwable = instance as Throwable
				warn.withData("host", argument as String)
				warn.forceNotReport = true
				warn.log()
			}
			20 -> (instance as LogItem).let { logItem ->
				val aggregationKey = logItem.aggregationKey
				val aggregationTime = logItem.aggregationTime
				// Logs without both an aggregation key and an aggregation time are left untouched.
				// Items with the same key are gathered into one list. The first item for a key
				// creates a relay with debounce set to that item's aggregation time and a task
				// built with that item. Every item then pushes true into its key's relay.
				if (aggregationKey != null && aggregationTime != null) {
					val aggregator = argument as zzbb
					val pendingLogs = aggregator.zzc as LinkedHashMap<String, MutableList<LogItem>>
					if (!pendingLogs.containsKey(aggregationKey)) pendingLogs[aggregationKey] = ArrayList()
					pendingLogs[aggregationKey]?.add(logItem)
					val relays = aggregator.zzb as LinkedHashMap<String, PublishRelay<Boolean>>
					if (!relays.containsKey(aggregationKey)) {
						val relay = PublishRelay<Boolean>()
						relay.debounce(Time(aggregationTime, TimeUnit.MILLISECONDS))
						relay.justDo(DebouncedLogTask(aggregator, aggregationKey, logItem, 1))
						relays[aggregationKey] = relay
					}
					relays[aggregationKey]?.onNext(true)
				}
			}
			21 -> (instance as Debouncer).run {
				// The callback runs only when the debouncer's key equals the argument, and two
				// nulls also count as a match.
				if ((this.key as String?) == (argument as String?)) {
					val cb = this.callback as Function0<*>?
					cb?.let { it.invoke() }
				}
			}
			22 -> (instance as TaskScheduler).context.let {
				WorkManager.getInstance(it).enqueue((argument as OneTimeWorkRequest.Builder).build())
			}
			23 -> (instance as Observer<Any?>).run {
				val current = this.currentElement
				// With no current element, the runner's pending task is cleared. Otherwise the
				// element goes to onNext and is then cleared, so it is delivered once.
				if (current == null) (argument as TaskRunner).pendingTask = null else {
					this.on.onNext.invoke(current)
					this.currentElement = null
				}
			}

			// Only this branch returns a value. It gives a map of package name to installed flag,
			// or null when the app was installed from Google Play or "appsQueryEnabled" (default
			// true) is false.
			// Only this branch returns a value. It gives a map of package name to installed flag,
			// or null when the app was installed from Google Play or "appsQueryEnabled" (default
			// true) is false.
			24 -> return (instance as AdNetworkConfigRepository).run {
				// All six packages are checked, and a package counts as installed when
				// getPackageInfo gives non-null. The checks run even when the map is then replaced
				// by null.
				with(this.instance) {
					listOf(
						"com.android.vending", //Google Play
						"com.farsitel.bazaar", //Bazaar
						"ir.mservices.market", //Myket
						"ir.divar",
						"cab.snapp.passenger",
						"com.dotin.wepod",
					).associateWith { packageName -> this.getPackageInfo(packageName) != null }
				}.let { if (!this.instance.isAppInstalledFromGooglePlay() && (argument as CoreConfig).getBoolean("appsQueryEnabled", true)) it else null }
			}

			28 -> {
				val adId = (argument as AdFillInfo).zoneId
				val listener = instance as InlineAdLoadListener
				// The listener's classId picks the task posted on the main thread: 0 builds an
				// inline load task with the fill info's zone id, and any other value builds a
				// fullscreen load task.
				when (listener.classId) {
					0 -> onMain(InlineAdLoadTask(adId, listener.ad as InlineAd, listener, listener.answered as Ref.BooleanRef, listener.done as Function0<*>))
					else -> onMain(FullscreenLoadTask(listener.ad as FullscreenFormat, listener.answered as String, listener.done as (FullscreenFormat.() -> Unit), adId))
				}
			}
			else -> (argument as AdNetworkRequestConfig).run { (instance as InlineAdLoadListener).onFailure(this.ids.toString()) }
    }
    return Unit
}

/**
 * From LambdaDispatcher: lambdas that their callers (billboard, core, this SDK) now hold in place or call as methods; the clock (ids 9 to 11), core start-up and user-id config (ids 14, 16 and 17) and container-clearing (id 27) ones are still made from this class.
 */
internal fun LambdaDispatcher.heldInPlace(): Any? {
    when (classId) {
            0 -> {
                val adNetworkConfig = captured as AdNetworkEnabler
                // The ad-network config fetch is skipped entirely while the app status reports
                // disabled.
                if (!adNetworkConfig.config.appStatus.isDisabled()) {
                    val taskScheduler = adNetworkConfig.taskScheduler
                    taskScheduler.scheduleTask(AdNetworksConfigRequestTaskOptions)
                }
                return Unit
            }
            1 -> {
                val imageLoaderFactory = captured as ImageLoaderFactory
                // Each call builds a new image loader from the factory's context; nothing is
                // cached here.
                return BillboardImageLoader(imageLoaderFactory.context)
            }
            2 -> {
                val animatedDrawable = captured as AnimatedDrawable
                // Asks the drawable's callback to redraw it, so the next animation or progress
                // frame appears.
                animatedDrawable.invalidateSelf()
                return Unit
            }
            // Same as id 2, but for a ProgressDrawable.
            3 -> {
                val progressDrawable = captured as ProgressDrawable
                progressDrawable.invalidateSelf()
                return Unit
            }
            4 -> {
                val onboardAd = captured as PagedOnboardAd
                val root = onboardAd.rootLayout
                // Nothing is drawn unless both the root layout and a previous page exist. If
                // either is null the body returns Unit without rendering.
                if (root != null) {
                    val previousPage = onboardAd.getPreviousPage()
                    if (previousPage != null) {
                        // The previous page's elements are rendered into the ad's root layout, not
                        // into the page view's own layout.
                        val elements = previousPage.elements
                        val elementRenderer = previousPage.elementRenderer
                        elementRenderer.render(root, elements)
                        val pageView = previousPage.pageView
                        val pauseRoot = pageView.layout
                        // The pause layout is drawn into the page view's own layout, and only when
                        // both that layout and the pause layout are present.
                        if (pauseRoot != null) {
                            val pauseLayout = previousPage.pauseLayout
                            if (pauseLayout != null) {
                                pageView.elementRenderer.render(pauseRoot, pauseLayout.elements)
                            }
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val element = captured as BillboardElement
                val adId = element.adId
                // Dismisses the page for this element's ad id through its page controller.
                element.pageController.triggerPageDismiss(adId)
                return Unit
            }
            6 -> {
                Tlog.trace("Billboard", "Javascript", "Webview was closed successfully.")
                // The element is reached through the bridge's close action, whose captured object
                // must be a BillboardElement; otherwise the cast throws after the trace line has
                // already been logged.
                val element = (captured as JavascriptBridge).closeAction.captured as BillboardElement
                val adId = element.adId
                element.pageController.triggerPageDismiss(adId)
                return Unit
            }
            7 -> {
                val cm = captured as ConsoleMessage
                val message = cm.message()
                val tags = mutableSetOf(Tag("Billboard"), Tag("Javascript"))
                // Maps WebView console levels to SDK log levels. For example, a JavaScript
                // console.warn arrives as WARNING and is logged as WARN, and any level not listed
                // also becomes WARN.
                val level = when (cm.messageLevel()) {
                    ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                    ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                    ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                    ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                    ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                    else -> LogLevel.WARN
                }
                val sourceId = cm.sourceId()
                val lineNumber = cm.lineNumber()
                val data = mapOf(
                    "SourceId" to sourceId,
                    "LineNumber" to lineNumber
                )
                // The script's source id and line number go into the log data, with fixed
                // Billboard and Javascript tags.
                Tlog.LogItem(message, tags, level, data = data).log()
                return Unit
            }
            8 -> {
                val webViewController = captured as WebViewController
                val webView = webViewController.webView
                // Both calls are null-safe, so if no WebView has been created the body does
                // nothing.
                webView?.setVisibility(View.GONE)
                val webView2 = webViewController.webView
                webView2?.invalidate()
                return Unit
            }
            12 -> {
                Tlog.info("Initialization", "Tapsell initialization completed")
                ((captured as CoreComponentImpl).coreLifecycleProvider.get() as CoreLifecycle).postInitState.complete()
                return Unit
            }
            13 -> {
                val applicationInfoHelper = captured as ApplicationInfoHelper
                val context = applicationInfoHelper.context
                val packageManager = context.getPackageManager()
                // Returns the app's metadata bundle, or null when the package manager is null, the
                // info has no metadata or the package is not found.
                return try {
                    // From API 33 the flags overload that takes ApplicationInfoFlags is used;
                    // older levels take the plain int overload.
                    if (Build.VERSION.SDK_INT >= 33) {
                        packageManager?.getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.ApplicationInfoFlags.of(128L)
                        )?.metaData
                    } else {
                        packageManager?.getApplicationInfo(
                            context.getPackageName(),
                            128
                        )?.metaData
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
            15 -> {
                val storage = captured as TapsellStorage
                // The boxed Long type is used because generic map values need java.lang.Long, not
                // primitive long.
                return storage.moshi.adapter<Map<String, Long>>(
                    Types.newParameterizedType(
                        Map::class.java,
                        String::class.java,
                        Long::class.javaObjectType
                    )
                )
            }
            // Unlike id 23 of DispatchLambda, the element is not cleared after delivery, so
            // running this branch twice delivers it twice.
            18 -> {
                val observer = captured as Observer
                val currentElement = observer.currentElement
                // Replays the latest element to the observer's onNext; with no element yet,
                // nothing is emitted.
                if (currentElement != null) {
                    observer.on.onNext.invoke(currentElement)
                }
                return Unit
            }
            19 -> {
                val log = Tlog.info
                log.message = "Adapter registration completed"
                log.withTags(Tag("Mediator"), Tag("Adapter"))
                log.withData("Available Adapters", (captured as AdapterRegistry).adapters.keys)
                // The adapter names are forced into the logcat output along with the message.
                log.logCatForceDataInclusion = true
                log.log()
                return Unit
            }
            20 -> {
                (captured as MediatorInitializer).startMediation()
                return Unit
            }
            21 -> {
                val connectivityProvider = captured as ConnectivityProvider
                // A safe cast, so a missing or mismatched service gives null instead of throwing.
                return connectivityProvider.context.getSystemService("connectivity") as? ConnectivityManager
            }
            22 -> {
                (captured as TapsellProxySelector).reloadProxies()
                return Unit
            }
            23 -> {
                captured as SdkCallback
                return Unit
            }
            24 -> {
                (captured as AdStateListener).onAdImpression()
                return Unit
            }
            // Each id is copied to timedOut before fail is called for it.
            25 -> {
                val timeoutTracker = captured as TimeoutTracker
                // Every id still pending is moved to the timed-out list and failed with the same
                // timeout message; the count is read once before the loop.
                val pending = timeoutTracker.pending as ArrayList<*>
                val size = pending.size
                var index = 0
                while (index < size) {
                    val id = pending[index] as String
                    index++
                    (timeoutTracker.timedOut as ArrayList<String>).add(id)
                    timeoutTracker.fail(id, "Tapsell timeout")
                }
                return Unit
            }
            26 -> {
                (captured as `InlineAd$load$1$listener$1`).onFailure("Failed to request ad. App is inactive.")
                return Unit
            }
            28 -> {
                val telephonyProvider = captured as LazyContextHolder
                // Uses the application context; a missing or mismatched service gives null.
                return telephonyProvider.context.applicationContext.getSystemService("phone") as? TelephonyManager
            }
            else -> {
                val installSourceProvider = captured as UserConsentHandler
                // Answers whether the app was installed from Google Play; this branch also serves
                // every id not listed above.
                return installSourceProvider.applicationInfoHelper.isAppInstalledFromGooglePlay()
            }
    }
    return Unit
}

/**
 * From RequestOrShowAdTask: lambdas that their callers (billboard, core, this SDK's adapters) now hold in place or call as methods; the pre-roll (id 21) and the app's ad request and show ones (ids 27 to 29) are still made from this class.
 */
internal fun RequestOrShowAdTask.heldInPlace(): Any? {
    when (`$r8$classId`) {
			0 -> {
				val appComponent = tpsla as MediatorComponent
				val gate = (appComponent as tpslaz).tpslb.get() as tpslbp
				// Nothing starts here: the component, the initializer from tpslb and the context
				// from tpslc are packed into tpslaa and passed to wait on the gate's tpsla.
				gate.tpsla.wait(tpslaa(appComponent, tpslb as AdapterInitializer, tpslc as Context))
				Unit
			}
			14 -> {
				val onboardAd = (tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslaj).tpslb
					.getOnboardAd(tpslb as String)
				// The close state is COMPLETED when tpsld is not empty and areRewardPagesCompleted
				// returns true, and SKIPPED when tpsld is not empty but the pages are not
				// completed. It is UNKNOWN when tpsld is empty or no onboard ad was found for the
				// id. The listener then gets the state through tpslbf on the CPU executor.
				val showCompletionState =
					onboardAd?.tpsla?.let { ad ->
						if (ad.tpsld.isNotEmpty()) {
							if (ad.areRewardPagesCompleted()) {
								AdShowCompletionState.COMPLETED
							} else {
								AdShowCompletionState.SKIPPED
							}
						} else {
							AdShowCompletionState.UNKNOWN
						}
					} ?: AdShowCompletionState.UNKNOWN
				val listener = tpslc as ClosableAdStateListener
				ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(tpslbf(listener, 6, showCompletionState))
				Unit
			}
			15 -> {
				val zoneContainers = (tpsla as tpslav).tpsle
				val container = (tpslc as NativeAdView).container
				// Stores the native view's container under the zone id, replacing any container
				// stored there before.
				zoneContainers[tpslb as String] = container
				Unit
			}
			16 -> {
				val adapter = tpsla as tpslbc
				val courier = adapter.tpslb
				val zoneId = tpslb as String
				// The ad is removed from the courier's store rather than read, so a zone can be
				// shown once. A second show finds null and posts tpslab with 2 to the CPU
				// executor.
				val ad = courier.tpslb.tpslb.remove(zoneId) as Ad?
				val listener = tpslc as ir.tapsell.mediation.adnetwork.adapter.tpslg
				// A new full-size FrameLayout is made for the ad. The ad is registered and its
				// show is initialised, and the listener is attached to the notifier. The closed
				// action (id 14 of this class) and the reward action are then registered for the
				// zone on the state notifier.
				if (ad != null) {
					val layout = FrameLayout(courier.tpsla)
					layout.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
					)
					courier.tpslc.registerOnboardAd(zoneId, ad, layout)
					courier.tpsld.triggerShowInit(zoneId)
					val notifier = adapter.tpslc
					notifier.tpsla(zoneId, listener)
					val closedAction = RequestOrShowAdTask(notifier, 14, zoneId, listener)
					val stateNotifier = notifier.tpsla
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(stateNotifier.tpslt, zoneId, closedAction)
					val rewardAction = ir.tapsell.mediation.adapter.billboard.internal.tpslab(listener, 1)
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(stateNotifier.tpslq, zoneId, rewardAction)
				} else {
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.billboard.internal.tpslab(listener, 2)
					)
				}
				Unit
			}
			17 -> {
				(tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslh).tpsle[tpslb as String] =
					tpslc as BannerContainer
				Unit
			}
			// Works like id 16 but registers no reward action. A missing ad posts
			// SharedSQLiteStatement$stmt$2 with 26 instead.
			18 -> {
				val adapter = tpsla as ir.tapsell.mediation.adapter.billboard.internal.tpslu
				val courier = adapter.tpslb
				val zoneId = tpslb as String
				val ad = courier.tpslb.tpslb.remove(zoneId) as Ad?
				val listener = tpslc as ir.tapsell.mediation.adnetwork.adapter.tpsld
				if (ad != null) {
					val layout = FrameLayout(courier.tpsla)
					layout.layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
					)
					courier.tpslc.registerOnboardAd(zoneId, ad, layout)
					courier.tpsld.triggerShowInit(zoneId)
					val notifier = adapter.tpslc
					notifier.tpsla(zoneId, listener)
					val closedAction = RequestOrShowAdTask(notifier, 14, zoneId, listener)
					ir.tapsell.mediation.billboard.internal.tpslaf.tpsla(notifier.tpsla.tpslt, zoneId, closedAction)
				} else {
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(`SharedSQLiteStatement$stmt$2`(listener, 26))
				}
				Unit
			}
			19 -> {
				val holder: zzbb = tpsla as ir.tapsell.mediation.adapter.legacy.internal.tpslan
				// Only the first zone id in the holder's set is failed, in HashSet iteration
				// order, and an empty set does nothing. After onFailure, tpslar with 1 is posted
				// to the CPU executor.
				val zoneId = (holder.zza as HashSet<*>).firstOrNull() as String?
				if (zoneId != null) {
					val nonNullMessage = tpslc as String? ?: ""
					(tpslb as AdNetworkRequestListener as tpsleb).onFailure(zoneId, nonNullMessage)
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.legacy.internal.tpslar(holder, zoneId, 1)
					)
				}
				Unit
			}
			20 -> {
				val holder: zzbb = tpsla as tpslbo
				// Works like id 19, but the message comes from tpslb, the listener from tpslc, and
				// a null message is passed to onFailure as null.
				val zoneId = (holder.zza as HashSet<*>).firstOrNull() as String?
				if (zoneId != null) {
					(tpslc as AdNetworkRequestListener as tpsleb).onFailure(zoneId, tpslb as String?)
					ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(
						ir.tapsell.mediation.adapter.legacy.internal.tpslar(holder, zoneId, 1)
					)
				}
				Unit
			}
			22 -> {
				(tpsla as ir.tapsell.mediation.adapter.legacy.internal.TapsellBannerAdapter)
					.showBannerView(tpslb as TapsellBannerView, tpslc as BannerContainer)
				Unit
			}
			23 -> {
				val text = tpslc as String?
				val clickInfo = tpslb as String
				ir.tapsell.mediation.core.internal.tpslz.cpuExecutor(tpslbf(text, 12, clickInfo))
				val jsInterface = tpsla as tpslcc
				val clickHandler = jsInterface.tpsla
				// The click info is first handed to tpslbf with 12 on the CPU executor and then
				// parsed from JSON. When parsing gives null, TapsellException is thrown with the
				// raw text, so the click handler never gets null.
				val click = (jsInterface.tpslc.value as JsonAdapter<*>).fromJson(clickInfo) as OnClick?
					?: throw TapsellException("Invalid value was received in webview ad on click info: $clickInfo")
				clickHandler.invoke(click)
				Unit
			}
			24 -> {
				val ad = tpslb as Ad
				val callback = tpslc as Callback.Custom
				ir.tapsell.mediation.billboard.ad.callback.tpsla.tpsla(
					tpsla as ir.tapsell.mediation.billboard.ad.callback.tpsla,
					ad.tpsla,
					callback,
				)
				Unit
			}
			25 -> {
				// The WebView fills its parent and is centred. It has JavaScript on, its cache
				// cleared and mixed content in compatibility mode, and its touches, clicks and
				// long clicks are consumed.
				val bannerWebView = tpslkw(tpslc as Context).apply {
					layoutParams = FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT,
						/*gravity =*/ Gravity.CENTER,
					)
					settings.apply {
						javaScriptEnabled = true
					}
					webChromeClient = tpslks()
					clearCache(true)
					settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
					// disable all user interactions with web view content
					isClickable = false
					isEnabled = false
					isLongClickable = false
					setOnLongClickListener { true }
					setOnClickListener { }
					setOnTouchListener { _, _ -> true }
					isVerticalScrollBarEnabled = false
					isHorizontalScrollBarEnabled = false
				}
				val controller = tpsla as tpslmv
				val javascriptInterface = controller.tpslb
				// The JavaScript interface is added under its own name only when the controller
				// has one. The client, visibility and URL load all come after it, so the interface
				// is in place before loading starts.
				if (javascriptInterface != null) {
					bannerWebView.addJavascriptInterface(
						javascriptInterface,
						javascriptInterface.name,
					)
				}
				val onLoad = controller.tpsli
				val onError = controller.tpslj
				val url = tpslb as String
				bannerWebView.apply {
					webViewClient = tpslkt(this, 0, onError, onLoad)
					visibility = controller.tpslf.toViewVisibility()
					loadUrl(url)
				}
				Unit
			}
			26 -> {
				val task = tpsla as BasicTapsellTask<*>
				// With a limit L other than -1 from getInt, the task gives up once runAttemptCount
				// plus this run reaches L. For L = 3, the run with runAttemptCount 2 logs the
				// warning and invokes tpsll. A limit of -1 always retries, completing the future
				// with Retry.
				if (task.inputData.getInt() != -1
					&& task.runAttemptCount + 1 >= task.inputData.getInt()
				) {
					Tlog.warn("Task", "Maximum number of attempts reached for task ${task.taskName}, the task will be aborted")
					(tpslb as ir.tapsell.mediation.core.internal.tpsll).invoke()
				} else {
					task.logResult("Retry")
					val retry = ListenableWorker.Result.Retry()
					(tpslc as CallbackToFutureAdapter.Completer<Any?>).set(retry)
				}
				Unit
			}
    }
    return Unit
}

/**
 * From CallbackDispatcher: billboard image, view and container callbacks (kinds 1 to 3); nothing constructs them
 */
internal fun CallbackDispatcher.billboardBranches(): Any? {
    when (kind) {
            1 -> {
                // The image element shows a download error, and its ImageView is passed to
                // BillboardUtils.reset.
                val error = TapsellException("Element image could not be downloaded.")
                (primary as ImageElement).showError(error)
                BillboardUtils.reset(secondary as ImageView)
            }
            2 -> {
                (primary as BillboardView).handleClick(secondary as Context)
            }
            3 -> {
                (primary as BillboardContainer).handleClick(secondary as Context)
            }
    }
    return Unit
}

/**
 * From RemoveAndCompleteLambda: removal from the billboard CallbackReportManager; nothing constructs it
 */
internal fun RemoveAndCompleteLambda.callbackReportBranch(): Any? {
    when (classId) {
            else -> {
                // The sent reports are removed, then this fork's index is recorded as finished,
                // and then callListenersIfCompleted runs. Because of this order, the check already
                // counts this fork as finished.
                val runCallbackReportManager = reportManager as CallbackReportManager
                runCallbackReportManager.callbackReports.removeAll(toRemove)
                listener.finishedForks.add(index)
                listener.callListenersIfCompleted()
            }
    }
    return Unit
}

/**
 * From AdTaskLambda: the billboard onboard native (2) and banner (3) shows, which OnboardNativeAdapter.showAd and OnboardBannerAdapter.showAd now carry themselves
 */
internal fun AdTaskLambda.onboardShowBranches(): Any? {
    // Kinds other than 2 and 3 do nothing.
    when (kind) {
            2 -> run {
                val nativeAdapter = adapter as OnboardNativeAdapter
                val d = nativeAdapter.dependencies
                // adId must be set; a null adId throws on the assertion before any stored ad is
                // touched.
                val realAdId = adId!!
                val nav = payload as NativeAdView
                // The stored ad is removed rather than read, so an id can be shown at most once,
                // and a second show for it finds null and reports failure.
                val baseAd = d.adStateNotifier.adsById.remove(realAdId)
                val ad = if (baseAd == null) {
                    null
                } else {
                    // Only the first page of the stored ad is used, and its elements are rebuilt
                    // from the views that the NativeAdView actually has.
                    val basePage = baseAd.pages.firstOrNull()
                    val pages = if (basePage != null) {
                        val elements = mutableListOf<Element>()
                        // Each present view is paired with the element that
                        // AutoMigration_19_20.tpsla returns for its key on the base page. A
                        // missing view or a null element leaves that key out, so a layout with
                        // only a title and a CTA gives a two-element page.
                        nav.titleView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_TITLE", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.descriptionView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_DESCRIPTION", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.logoView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_LOGO", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }
                        nav.ctaButtonView?.let { view ->
                            AutoMigration_19_20.tpsla("NATIVE_AD_CTA", basePage)?.also { el -> el.view = view; elements.add(el) }
                        }

                        // The rebuilt page keeps the base page's adId and triggerScheduler and the
                        // stored ad's type, with 0 and two nulls for the other arguments.
                        val page = Page(basePage.adId, baseAd.type, elements, 0, null, null, basePage.triggerScheduler)
                        listOf(page)
                    } else {
                        Tlog.error("Billboard", "Show", "NativeAd was received with no pages.")
                        null
                    }
                    // The new Ad is always typed AdType.NATIVE and keeps the stored reward page
                    // ids and extras, while null pages make ad null.
                    pages?.let { Ad(baseAd.type, AdType.NATIVE, it, baseAd.rewardPageIds, baseAd.extras) }
                }
                if (ad == null) {
                    // Both a missing stored ad and a stored ad with no pages end here, posting
                    // AdCallbackAction with code 1 for the show request.
                    TapsellUtils.cpuExecutor(AdCallbackAction(request as NativeAdShowRequest, 1))
                } else {
                    // Registration, show init and the lifecycle subscriptions all happen before
                    // the listener call and the follow-up task, so both of those see an ad that is
                    // already registered.
                    d.showCourier.registerOnboardAd(realAdId, ad, nav.container)
                    d.showStateNotifier.triggerShowInit(realAdId)
                    val lifecycle = d.lifecycle
                    // Foreground and background changes each drive a ShowLifecycleAction for this
                    // ad, told apart by 0 and 1.
                    lifecycle.appForegroundStateChanged.justDo(ShowLifecycleAction(d, realAdId, 0))
                    lifecycle.appBackgroundStateChanged.justDo(ShowLifecycleAction(d, realAdId, 1))
                    nativeAdapter.listenerNotifier.onboardAds(realAdId, request as NativeAdShowRequest)
                    val id = extra as String
                    // The adapter keeps the NativeAdView's container under the id carried in extra.
                    TapsellUtils.cpuExecutor { nativeAdapter.containers[id] = nav.container }
                }
            }
            3 -> run {
                val a = adapter as OnboardBannerAdapter
                // As in kind 2, a null adId throws before the stored ad is removed.
                val realAdId = adId!!
                val bc = payload as BannerContainer
                // As with native ads, removing the stored ad on show sends a repeated show of the
                // same id to the failure branch.
                val baseAd = a.showCourier.adsHolder.adsById.remove(realAdId)
                if (baseAd == null) {
                    // The failure is posted to the CPU executor with a fixed message, rather than
                    // called on the current thread.
                    TapsellUtils.cpuExecutor { (request as BannerAdShowRequest).onAdFailed("Internal Error: No ad was found with the provided id.") }
                } else {
                    a.showCourier.onboardAdsHolder.registerOnboardAd(realAdId, baseAd, bc)
                    a.showCourier.stateNotifier.triggerShowInit(realAdId)
                    a.listenerNotifier.onboardAds(realAdId, request as BannerAdShowRequest)
                    val id = extra as String
                    // The adapter keeps the container under the id from extra.
                    TapsellUtils.cpuExecutor { a.containers[id] = bc }
                }
            }
    }
    return Unit
}
