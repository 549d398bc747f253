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
    val pendingOrRange: Any
    var handledOrText: java.io.Serializable? = null

    constructor() {
        // Only this constructor makes getRange usable. The id-based callbacks cast these fields to
        // lists.
        pendingOrRange = IntArray(2)
    }

    abstract fun following(offset: Int): IntArray?

    open fun getRange(start: Int, end: Int): IntArray? {
        // Returns null for negative or equal bounds. getRange(2, 5) gives [2, 5], while
        // getRange(3, 3) gives null.
        if (start >= 0 && end >= 0 && start != end) {
            // The same two-element array is returned every time, so a later call overwrites a
            // range the caller still holds.
            val range = pendingOrRange as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }

    open fun getText(): String {
        return handledOrText as String?
            ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
    }

    abstract fun preceding(offset: Int): IntArray?

}

/**
 * From tpslab: Compose's node, layout, lazy-list, pager, sheet and link lambdas (ids 1 to 11) and WorkManager's network-callback unregistering (ids 12 and 13).
 */
internal fun tpslab.composeAndWorkLambdas(): Any? {
    when (`$r8$classId`) {
			1 -> {
				val shape = (tpslb as BackgroundNode).shape
				val drawScope = tpslc as LayoutNodeDrawScope
				val outline = shape.createOutline(drawScope.canvasDrawScope.size, drawScope.layoutDirection, drawScope)
				(tpsla as Ref.ObjectRef<Outline?>).element = outline
				Unit
			}
			2 -> {
				val node = tpsla as ContentInViewNode
				val bringIntoViewRequests = node.bringIntoViewRequests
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

				if (node.trackingFocusedChild) {
					val bounds = node.getFocusedChildBounds()
					if (bounds != null && node.isMaxVisible(bounds, node.viewportSize)) {
						node.trackingFocusedChild = false
					}
				}

				// The scroll delta is computed only after the satisfied requests have been
				// removed, so it aims at the requests still waiting.
				val calculateScrollDelta = node.calculateScrollDelta(tpslc as BringIntoViewSpec)

				(tpslb as UpdatableAnimationState).value = calculateScrollDelta
				Unit
			}
			3 -> {
				val intervalContent = (tpsla as DerivedSnapshotState<*>).value as LazyListIntervalContent
				val state = tpslb as LazyListState
				val range = state.scrollPosition.nearestRangeState.value as IntRange
				// The key-to-index map covers only the nearest range around the current scroll
				// position.
				val keyIndexMap = ir.tapsell.mediation.core.internal.tpslbw(range, intervalContent)
				LazyListItemProviderImpl(
					state,
					intervalContent,
					tpslc as LazyItemScopeImpl,
					keyIndexMap,
				)
			}
			4 -> {
				val pageContent = (tpsla as MutableState<*>).value as @Composable PagerScope.(Int) -> Unit
				val key = (tpslb as MutableState<*>).value as ((Int) -> Any)?
				val pageCount = ((tpslc as Function0<*>).invoke() as Number).toInt()
				PagerLayoutIntervalContent(
					pageContent,
					key,
					pageCount,
				)
			}
			5 -> {
				val coordinator = tpslb as NodeCoordinator
				val boundsProvider = tpslc as Lambda<*>
				val node = tpsla as BringIntoViewResponderNode

				val localRect = node.localRect(coordinator, boundsProvider as () -> Rect?)

				if (localRect != null) {
					val responder = node.responder

					// A zero viewport means the parents have not been placed yet, so there is no
					// space to take a relocation offset from.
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
				// A link's own interaction listener takes precedence. Without one, the URL is
				// opened with ACTION_VIEW, and a missing handling activity is silently ignored.
				if (zoom is LinkAnnotation.Url) {
					val linkInteractionListener = zoom.linkInteractionListener
					if (linkInteractionListener != null) {
						linkInteractionListener.onClick(zoom)
					} else {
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
				// job ends, which includes cancellation.
				if (sheetState.anchoredDraggableState.confirmValueChange(SheetValue.Hidden)) {
					val job = (tpslb as ContextScope).launch {
						sheetState.hide()
					}
					val onDismiss = tpslc as () -> Unit
					job.invokeOnCompletion { onDismiss() }
				}
				Unit
			}
			8 -> {
				if ((tpsla as SheetState).anchoredDraggableState.confirmValueChange(SheetValue.Expanded)) {
					val sheetState = tpslc as SheetState
					(tpslb as ContextScope).launch { sheetState.expand() }
				}
				// This always returns true, whether or not the expand was allowed.
				true
			}
			9 -> {
				val passDelegate = tpsla as LayoutNodeLayoutDelegate.LookaheadPassDelegate
				val delegate = passDelegate.`this$0`
				delegate.nextChildLookaheadPlaceOrder = 0
				val vector = delegate.layoutNode._children
				val size = vector.size
				if (size > 0) {
					val content = vector.content
					var index = 0
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						lookaheadPassDelegate.previousPlaceOrder = lookaheadPassDelegate.placeOrder
						lookaheadPassDelegate.placeOrder = Int.MAX_VALUE
						if (lookaheadPassDelegate.measuredByParent == LayoutNode.UsageByParent.InLayoutBlock) {
							lookaheadPassDelegate.measuredByParent = LayoutNode.UsageByParent.NotUsed
						}
					} while (++index < size)
				}
				// usedDuringParentLayout is cleared before placing so that placeChildren can set
				// it again for the lines it reads. It is copied into
				// previousUsedDuringParentLayout afterwards.
				val delegate1 = passDelegate.`this$0`
				val vector1 = delegate1.layoutNode._children
				val size1 = vector1.size
				if (size1 > 0) {
					val content = vector1.content
					var index = 0
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						lookaheadPassDelegate.alignmentLines.usedDuringParentLayout = false
					} while (++index < size1)
				}
				// Children copy the parent's isPlacingForAlignment only while placeChildren runs;
				// the block after placeChildren sets it back to false.
				val lookaheadDelegate = passDelegate.innerCoordinator.lookaheadDelegate
				val layoutDelegate = tpslc as LayoutNodeLayoutDelegate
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
						// A child is marked not placed only if it was placed last pass and not in
						// this one. For example, previousPlaceOrder 2 and placeOrder Int.MAX_VALUE
						// qualifies. A child at Int.MAX_VALUE both times is already marked and is
						// skipped.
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
					do {
						val lookaheadPassDelegate = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
						val alignmentLines = lookaheadPassDelegate.alignmentLines
						alignmentLines.previousUsedDuringParentLayout = alignmentLines.usedDuringParentLayout
					} while (++index < size3)
				}
				Unit
			}
			10 -> {
				(tpsla as NodeCoordinator).drawContainedDrawModifiers(tpslb as Canvas, tpslc as GraphicsLayer?)
				Unit
			}
			11 -> {
				val view: View = tpsla as AbstractComposeView
				// Both the attach-state listener and the pooling-container listener are removed,
				// so neither can fire after this disposal.
				view.removeOnAttachStateChangeListener(tpslb as View.OnAttachStateChangeListener)
				val listener = tpslc as PoolingContainerListener
				view.poolingContainerListenerHolder.listeners.remove(listener)
				Unit
			}
			12 -> {
				// Unregistering happens only when the flag records that registration took place;
				// ConnectivityManager throws for a callback it never registered.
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
				synchronized(requestsLock) {
					val monitor = SharedNetworkCallback.requests

					monitor.remove(callback)

					if (monitor.isEmpty()) {
						Logger.LogcatLogger.get().debug(
							WorkConstraintsTrackerKt.TAG,
							"NetworkRequestConstraintController unregister shared callback",
						)

						cm.unregisterNetworkCallback(sharedMonitor)

						// The cached capabilities are cleared so that the next registration does
						// not report stale network state.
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
    when (classId) {
            1 -> {
                val animation = this.secondary as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                val currentVal = animation.initialValue
                val private = this.primary as Number
                val target = this.tertiary as Number

                // The animation is rebuilt only when the initial or target value has changed,
                // compared with equals. An unchanged pair leaves the running animation as it is.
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
                    // The parent transition is flagged so that it picks up the new child
                    // animation. The child is then marked unfinished and restarts on the next
                    // frame.
                    transition.`refreshChildNeeded$delegate`.value = true
                    animation.isFinished = false
                    animation.startOnTheNextFrame = true
                }
                return Unit
            }
            2 -> {
                if (!(this.primary as LegacyTextFieldState).hasFocus) {
                    (this.secondary as FocusRequester).focus()
                }

                val kbType = (this.tertiary as ImeOptions).keyboardType
                // The stylus handwriting trigger is not emitted for password or numeric password
                // fields.
                if (kbType != KeyboardType.Password && kbType != KeyboardType.NumberPassword) {
                    (this.quaternary as AndroidLegacyPlatformTextInputServiceAdapter)
                            .stylusHandwritingTrigger?.tryEmit(Unit)
                }
                // Returns true to report that the event was handled.
                return true
            }
            3 -> {
                val prim = this.primary as SheetState
                val baseState = prim.anchoredDraggableState.currentValue
                val scope = this.secondary as CoroutineScope
                // Dismissing a fully expanded sheet that also has a partially expanded anchor only
                // collapses it to that anchor. In that path onDismiss is not called.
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
                // invokeOnCompletion fires whether hide finishes normally, fails or is cancelled.
                // onDismiss therefore runs after any ending of the hide job.
                job.invokeOnCompletion { onDismiss() }
                return Unit
            }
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
            12 -> {
                val context = (this.secondary as TaskScheduler).context
                val ref = WorkManagerImpl.getInstance(context)

                val existingWorkPolicy = (this.tertiary as Ref.ObjectRef<*>).element as ExistingPeriodicWorkPolicy?

                val build = (this.quaternary as PeriodicWorkRequest.Builder).build()
                val workName = this.primary as String

                // UPDATE goes through the updater on WorkManager's serial task executor. It is
                // traced under the label "enqueueUniquePeriodic_" plus the work name, for example
                // "enqueueUniquePeriodic_sync".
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
                var workName2 = options.existingWorkPolicy()
                // With no policy given, one-time work defaults to KEEP, so an existing job with
                // the same name is not replaced.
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
    when (classId) {
            1 -> {
                // Runs once per animation frame and syncs the animatable's state from the scope
                // first, so clamping reads the current frame value.
                val scope = p1 as AnimationScope<Any?, AnimationVector>
                val animatable = owner as Animatable<Any?, AnimationVector>
                scope.updateState(animatable.internalState)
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
                val endNanos = (p1 as Number).toLong()
                // Uses the frame time held in the captured state when one is set, otherwise the
                // time of this frame.
                val startNanos = (owner as MutableState<*>).value as State<*>?
                val updateStartedNanos = if (startNanos != null) (startNanos.value as Number).toLong() else endNanos
                val transition = zoneId as InfiniteTransition
                val animations = transition._animations
                val callerContext = listener as CoroutineScope
                val prevScale = request as Ref.FloatRef
                // Restarts the timeline on the first frame (start time MIN_VALUE) or when the
                // duration scale changed, so each child re-bases its offset on the next pass.
                if (transition.startTimeNanos == Long.MIN_VALUE || prevScale.element != getDurationScale(callerContext.coroutineContext)) {
                    transition.startTimeNanos = endNanos
                    for (i in 0..<animations.size) {
                        val a = animations[i] as InfiniteTransition.TransitionAnimationState<*, *>
                        a.startOnTheNextFrame = true
                    }
                    prevScale.element = getDurationScale(callerContext.coroutineContext)
                }
                if (prevScale.element != 0f) {
                    // Play time is scaled by the duration scale: start 1,000,000 ns, frame
                    // 3,000,000 ns, scale 2 gives 1,000,000 ns.
                    val playTimeNanos = ((updateStartedNanos - transition.startTimeNanos) / prevScale.element).toLong()
                    var allDone = true
                    for (i in 0..<animations.size) {
                        val animation = animations[i] as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>
                        if (!animation.isFinished) {
                            transition.refreshChildNeeded = false
                            if (animation.startOnTheNextFrame) {
                                // Each child counts from the play time at which it started, so
                                // children restarted later stay in step.
                                animation.playTimeNanosOffset = playTimeNanos
                                animation.startOnTheNextFrame = false
                            }
                            val t = playTimeNanos - animation.playTimeNanosOffset
                            animation.value = animation.animation.getValueFromNanos(t)
                            animation.isFinished = animation.animation.isFinishedFromNanos(t)
                        }
                        if (!animation.isFinished) allDone = false
                    }
                    // Stays running while at least one child is unfinished.
                    transition.isRunning = !allDone
                } else {
                    // A duration scale of 0 skips animation: every child jumps straight to its
                    // target and restarts when scaling resumes.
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
                // Scrolls only by the change since the last frame: value 120 after 100 scrolls by
                // 20.
                val value = anim.value - (owner as Ref.FloatRef).element
                val consumed = (zoneId as ScrollScope).scrollBy(value)
                owner.element = anim.value.toFloat()
                (request as Ref.FloatRef).element = anim.typeConverter.convertFromVector(anim.velocityVector)
                // If more than half a pixel is not consumed, the scroll hit an edge and the fling
                // stops; e.g. 20 asked and 12 consumed leaves 8.
                if (abs(value - consumed) > 0.5f) {
                    anim.cancelAnimation()
                }
                listener as DefaultFlingBehavior
            }
            4 -> {
                val scope = p1 as DisposableEffectScope
                val st = owner as LegacyTextFieldState
                // An input session is opened only while the field has focus.
                if (st.hasFocus) {
                    // The ref lets the edit consumer reach the session, which is only set after
                    // startInput returns.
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
                    // Registers the session as the service's current one before it is stored on
                    // the field state.
                    textInputService._currentInputSession.set(inputSessionValue)
                    inputSession.element = inputSessionValue
                    st.inputSession = inputSessionValue
                }
                return scope.onDispose { }
            }
            5 -> {
                val coordinate = p1 as LayoutCoordinates
                val bounds = coordinate.boundsInWindow()
                (owner as ParcelableSnapshotMutableFloatState).floatValue = bounds.left
                (zoneId as ParcelableSnapshotMutableFloatState).floatValue = bounds.top
                // The right and top edges come from the ancestor three levels up and are written
                // only when that ancestor exists.
                val parentCoordinates = coordinate.parentLayoutCoordinates?.parentLayoutCoordinates?.parentCoordinates
                if (parentCoordinates != null) {
                    val bounds1 = parentCoordinates.boundsInWindow()
                    (request as ParcelableSnapshotMutableFloatState).floatValue = bounds1.right
                    (listener as ParcelableSnapshotMutableFloatState).floatValue = bounds1.top
                }
            }
            6 -> {
                val initializedNavEntry = p1 as NavBackStackEntry
                (owner as Ref.BooleanRef).element = true
                // No extra entries are pushed along with this one.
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
    return when (classId) {
            1 -> {
        (p1 as LayoutNodeDrawScope).run {
        // Content is drawn first so the cursor lies over the text.
        drawContent()
        val floatValue = (first as CursorAnimationState).cursorAlpha
        // Zero alpha draws nothing.
        if (floatValue != 0f) {
        val value = third as TextFieldValue
        val i1 = value.selection.start
        // The selection is in original offsets, but the layout holds transformed text, so map
        // before asking for the rect.
        val j = (second as OffsetMapping).originalToTransformed(i1)

        // With no layout yet, an empty rect at the origin is used.
        val cursorRect = (fourth as LegacyTextFieldState).layoutResult?.value?.getCursorRect(j)
        ?: Rect(0f, 0f, 0f, 0f)

        val cursorWidth = DefaultCursorThickness.toPx()

        // Center the line on the cursor position, kept inside the drawing bounds
        val cursorWidthInt = cursorWidth / 2
        // For example, width 2px and canvas 100px. A cursor at 99 gives min(100, 99) = 99. A
        // cursor at 0 gives min(1, 99) = 1, held at least 1. The stroke never crosses an edge.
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

                // Colour comes from the brush, with the blink alpha applied.
                brush.applyTo(this.size, paint, floatValue)

                // The paint is cached on the draw scope and reused, so each setting is reset here
                // in case an earlier draw changed it.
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

                // A vertical line from the top of the cursor rect to its bottom at x.
                canvas.drawLine(topLeft, bottomLeft, paint)
            }
         }
        }
        return Unit
    }
            //TextfieldModifierNode
            2 -> (p1 as LegacyTextInputMethodRequest).apply {
        // Fields taken from the node are null when textInputModifierNode is null.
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
            // Added when the effect starts. onDispose removes it, so each add pairs with one
            // removal.
            windowManager.addView(popupLayout, params)
            updateParameters((second as (() -> Unit)?), (fourth as PopupProperties),
                third as String, fifth as LayoutDirection)
            onDispose {
                // Composition is disposed before the view is removed. removeViewImmediate removes
                // it at once.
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
        // Saved entries from the stored start index up to and including this entry go along with
        // it. The index then moves past it, so each is passed once. For example, start 2 and entry
        // at 4 give subList(2, 5), three entries, and the next start is 5.
        val indexOfBackStackEntry = second.indexOf(entry)
        val savedEntries = if (indexOfBackStackEntry != -1) {
            val savedEntryIds =
                third as Ref.IntRef
            val savedEntries =
                second.subList(savedEntryIds.element, indexOfBackStackEntry + 1)
            savedEntryIds.element = indexOfBackStackEntry + 1
            savedEntries
        } else {
            // An entry not in the list brings no saved entries.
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
            // Returns (file system, root) pairs, with jar roots listed before classpath
            // directories.
            val system = target as ResourceFileSystem
            val classLoader = system.classLoader
            // Only file: URLs name directories on disk, so other protocols are skipped.
            val dirs = classLoader.getResources("")
                .toList()
                .filter { it.protocol == "file" }
                .map { it.toURI() }
                .map { File(it).toOkioPath() }
                .map { system.systemFileSystem to it }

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

            jars + dirs
        }
    }
}

    // Reads the zip's central directory and builds a file system over its entries.
internal fun openZipFileSystem(zipPath: Path, fileSystem: FileSystem): ZipFileSystem {
        // Every path below must close this handle.
        val handle = fileSystem.openReadOnly(zipPath)
        val zipFileSystem = try {
            // 22 bytes is the fixed size of the end of central directory record. A smaller file
            // cannot be a zip.
            var scanOffset = handle.size() - 22
            if (scanOffset < 0L) {
                throw IOException("not a zip: size=${handle.size()}")
            }
            // The trailing comment is at most 65535 bytes. For a 100000-byte file, the scan runs
            // from offset 99978 down to 34442.
            val stopOffset = maxOf(scanOffset - 65536L, 0L)
            lateinit var record: EocdRecord
            var commentLength = 0
            // Scan backwards for the end of central directory record.
            while (true) {
                // A fresh source is opened at each candidate offset and closed in the finally
                // block.
                val source = handle.source(scanOffset).buffer()
                try {
                    if (source.readIntLe() == 101010256) {
                        // Zip fields are unsigned, so 16-bit reads are masked with 0xffff.
                        val diskNumber = source.readShortLe().toInt() and 0xffff
                        val centralDirectoryDisk = source.readShortLe().toInt() and 0xffff
                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                        // Multi-disk (spanned) archives are rejected.
                        if (entryCount != totalEntryCount || diskNumber != 0 || centralDirectoryDisk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        // Skips the 4-byte central directory size.
                        source.skip(4L)
                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                        commentLength = source.readShortLe().toInt() and 0xffff
                        record = EocdRecord(commentLength, entryCount, centralDirectoryOffset)
                        // Consumes the comment. Its text is not kept.
                        source.readUtf8(commentLength.toLong())
                        break
                    }
                } finally {
                    source.close()
                }
                scanOffset--
                if (scanOffset < stopOffset) {
                    throw IOException("not a zip: end of central directory signature not found")
                }
            }

            // A zip64 locator, if present, replaces the record read above.
            val zip64LocatorOffset = scanOffset - 20
            // The zip64 locator is 20 bytes and sits directly before the record found above.
            if (zip64LocatorOffset > 0L) {
                handle.source(zip64LocatorOffset).buffer().use { locator ->
                    if (locator.readIntLe() == 117853008) {
                        val zip64Disk = locator.readIntLe()
                        val zip64RecordOffset = locator.readLongLe()
                        // The total disk count must be 1.
                        if (locator.readIntLe() != 1 || zip64Disk != 0) {
                            throw IOException("unsupported zip: spanned")
                        }
                        handle.source(zip64RecordOffset).buffer().use { zip64Source ->
                            val signature = zip64Source.readIntLe()
                            if (signature != 101075792) {
                                throw IOException("bad zip: expected ${101075792.hex} but was ${signature.hex}")
                            }
                            // Skips the record size (8 bytes) and the two version fields (2 bytes
                            // each).
                            zip64Source.skip(12L)
                            val diskNumber = zip64Source.readIntLe()
                            val centralDirectoryDisk = zip64Source.readIntLe()
                            val entryCount = zip64Source.readLongLe()
                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || centralDirectoryDisk != 0) {
                                throw IOException("unsupported zip: spanned")
                            }
                            // Skips the 8-byte central directory size.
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
                for (index in 0L until entryCount) {
                    val entry = readCentralDirectoryZipEntry(centralDirectory)
                    // Local headers must lie before the central directory.
                    if (entry.offset >= record.centralDirectoryOffset) {
                        throw IOException("bad zip: local file header offset >= central directory offset")
                    }
                    // Every entry is still read so the source advances. Only the ones keepPath
                    // accepts are indexed.
                    if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                        entries.add(entry)
                    }
                }
            }
            ZipFileSystem(zipPath, fileSystem, buildIndex(entries))
        } catch (e: Throwable) {
            // The handle is closed, any close error is attached as suppressed, and the original
            // error is rethrown.
            try {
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
                while (iterator.hasNext()) {
                    val ad = iterator.next()
                    val adId = ad.id
                    // Each delivered ad is paired with the oldest pending id, in arrival order.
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
                // Reports one error for each request still counted as remaining: 3 pending and 2
                // ads leave 1 error. Nothing is reported when the count is 0 or less.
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
            // Kind 4 handles a failed batch fetch and reports one queued zone per expected ad.
            4 -> {
                val error = value as Throwable
                Tlog.error("Billboard", "Error trying to fetch new ads", error)
                // The count is read once, before the loop.
                val receivedAdAmount = (primary as Ref.IntRef).element
                repeat(receivedAdAmount) {
                    with(secondary as LoadCallback) {
                        // Once the queue is empty, poll returns null and the remaining iterations
                        // report nothing.
                        queue.poll()?.let { zoneId ->
                            (reporter as ZoneErrorReporter).report(zoneId, "Error trying to fetch new ads: ${error.message}")
                        }
                    }
                }
            }

            // Kind 5 merges the default waterfalls into the state.
    }
    return Unit
}
