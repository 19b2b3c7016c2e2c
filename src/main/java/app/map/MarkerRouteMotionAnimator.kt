package app.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.location.Location
import android.view.animation.LinearInterpolator
import app.ui2.AppUtils
import com.carto.ui.MapView
import com.carto.vectorelements.Marker
import map.MapUtils
import java.util.Vector
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.min
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Плавная анимация перемещения маркера по маршруту.
 *
 * Основные принципы:
 * - Новая точка привязывается к маршруту, и маркер перемещается к ней вдоль полилинии.
 * - Анимация управляется через <code>ValueAnimator</code> с линейной интерполяцией.
 * - Поддерживаются две типовые операции: движение (MOVE) и поворот (ROTATE).
 * - Камера автоматически следует за маркером, если он находится в фокусе.
 * - Новые шаги добавляются в очередь; если анимация уже идёт, она не перезапускается.
 *
 * Реализация:
 * - <code>executeStep()</code> — выполняет один шаг; следующий шаг стартует после завершения предыдущего.
 * - <code>totalDistance()</code> — общая дистанция оставшихся шагов движения, от неё зависит длительность шага.
 *
 * Потоки:
 * - Обновления маркера и камеры — в <code>Dispatchers.Main</code>.
 * - Анимация — через корутины и колбэки ValueAnimator.
 */

class MarkerRouteMotionAnimator(
    val mapView: MapView,
    val marker: Marker,
    private val threshold: Int?
) {

    val isAnimating: Boolean
        @Synchronized get() = animationJob?.isActive == true

    /**
     * SupervisorJob keeps one failing child from cancelling the scope and the other coroutines.
     * Main is the default dispatcher for marker and camera updates.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main +
            CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() })

    @Volatile
    var isFocused = false
        @Synchronized get
        @Synchronized set(value) {
            // The camera moves to the marker only when focus turns on; after that, frames keep it
            // following.
            if (value && !isFocused) {
                mapView.setFocusPos(marker.geometry.centerPos, 0f)
            }
            field = value
        }

    /**
     * For MOVE, from and to are Locations; for ROTATE they are Floats. `to` is mutable because
     * consecutive MOVEs are merged by extending it.
     */
    private class Step(
        val type: Type,       // Тип шага -> движение или поворот
        val from: Any?,       // Или поворот или исходная точка для движения
        var to: Any?          // Или поворот или следующая точка для движения
    ) {
        enum class Type {
            UNKNOWN,
            MOVE,
            ROTATE
        }
    }

    /**
     * The queue is touched from IO and Main coroutines, so a synchronized Vector is used.
     */
    private val steps = Vector<Step>(ArrayList())

    private val animators = Vector<ValueAnimator>(ArrayList())

    private val routePoints = Vector<Location>(ArrayList())

    @Volatile
    private var currentStep: Step? = null

    @Volatile
    private var animationJob: Job? = null

    // Последняя подтвержденная точка, которая пришла в метод startAnimation
    @Volatile
    private var lastLocation = MapUtils.createOrigin()

    @Volatile
    private var routeKey: String = ""


    /**
     * Defaults to 50 meters when no threshold is given.
     */
    @Synchronized
    fun getThreshold(): Int = threshold ?: 50


    @Synchronized
    fun startAnimation(rawPoint: Location, locations: String?, animate: Boolean): Job {
        return scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        }) {
            if (locations != null && locations != routeKey) {
                routeKey = locations
                // clear runs before parsing, so a parse failure leaves the route empty rather than
                // holding the old one.
                runCatching {
                    routePoints.clear()
                    routePoints.addAll(AppUtils.parseLocations(routeKey))
                }
                // A new route invalidates the queue. Queued steps are dropped on Main, and
                // lastLocation is reset to the origin.
                withContext(Dispatchers.Main) {
                    stopAndTakeLocation()
                }
            }
            var newPoint = MapUtils.findNearestPoint(rawPoint, routePoints)?.first ?: MapUtils.createOrigin()
            // если слишком плохая точность, тогда не аллигним точку
            newPoint = if (rawPoint.distanceTo(newPoint) < getThreshold()) {
                newPoint
            } else {
                rawPoint
            }
            // A point is dropped when it equals the last accepted point to 6 decimals, is the
            // origin fallback, or lies within 15 m of it. lastLocation only advances on accepted
            // points.
            if ((MapUtils.isSameLocation(newPoint, lastLocation, 6, false, false) &&
                        (newPoint != MapUtils.createOrigin())) || newPoint == MapUtils.createOrigin() ||
                MapUtils.distanceBetween(newPoint, lastLocation) <= 15f) {
                return@launch
            }
            lastLocation = newPoint
            // Начальная позиция старт анимации
            val startLocation = if (isAnimating) {
                val lastMove = steps.findLast { it.type == Step.Type.MOVE }
                var last = lastMove?.to as? Location? ?: (currentStep?.to as? Location? ?: MapUtils.markerLocation(marker))
                val lastRotate = steps.findLast { it.type == Step.Type.ROTATE }
                val bearing = lastRotate?.to as? Float? ?: (currentStep?.to as? Float? ?: marker.rotation)
                last.apply {
                    last.bearing = bearing
                }
            } else {
                MapUtils.markerLocation(marker).apply {
                    this.bearing = marker.rotation
                }
            }
            // Точки маршрута для анимации
            val pathPoints = mutableListOf<Location>().apply {
                if (!MapUtils.isEmptyLocation(startLocation)) add(startLocation)
                val nearestRoute = MapUtils.findNearestPoint(startLocation, routePoints)
                addAll(MapUtils.getPathBetween(nearestRoute?.first, newPoint, routePoints) ?: emptyList())
                add(newPoint)
            }.also {
                // Consecutive points equal to 6 decimals are removed, so no zero-length MOVE is
                // built. Such a step would get zero duration and stop the whole queue.
                val iterator = it.listIterator()
                var lastPoint: Location? = null
                while (iterator.hasNext()) {
                    val point = iterator.next()
                    // Если это не первый элемент и предыдущий совпадает с текущим
                    if (lastPoint != null && MapUtils.isSameLocation(lastPoint, point, 6)) {
                        iterator.remove()
                    } else {
                        lastPoint = point
                    }
                }
            }
            // Список шагов для анимации -> шаг (поворот или движение)
            val tempSteps = mutableListOf<Step>().apply {
                if (animate) {
                    // Если есть поворот, производим его + на старте сразу делаем dummy поворот, вне зависимости
                    // имеется ли он, тут уже этот самый поворот рассчитается
                    val rotationBearing = AppUtils.bearingBetween(
                        startLocation.latitude, startLocation.longitude,
                        newPoint.latitude, newPoint.longitude
                    )
                    // No initial rotation is queued when the bearing to the new point is exactly
                    // 0.
                    if (rotationBearing != 0f) {
                        // У стартовой позиции уже задан угол поворота
                        if (startLocation.bearing != 0f) {
                            add(
                                Step(
                                    type = Step.Type.ROTATE,
                                    from = startLocation.bearing,
                                    to = rotationBearing * -1
                                )
                            )
                        } else if (startLocation.bearing != rotationBearing) {
                            add(
                                Step(
                                    type = Step.Type.ROTATE,
                                    from = startLocation.bearing,
                                    to = rotationBearing * -1
                                )
                            )
                        }
                    }
                }
                for (i in pathPoints.indices) {
                    val from = pathPoints[i]
                    if (i + 1 < pathPoints.size) {
                        val to = pathPoints[i + 1]
                        if (animate) {
                            // A rotation is added only when the angle differs from the last ROTATE
                            // target in this batch, or from 0 if there is none yet.
                            val lastRotate = findLast { it.type == Step.Type.ROTATE }
                            val fromBearing = lastRotate?.to as? Float? ?: 0f
                            val toBearing = AppUtils.bearingBetween(
                                from.latitude, from.longitude,
                                to.latitude, to.longitude
                            )
                            if (fromBearing != toBearing) {
                                add(
                                    Step(
                                        type = Step.Type.ROTATE,
                                        from = fromBearing,
                                        to = toBearing * -1
                                    )
                                )
                            }
                        }
                        // One MOVE per consecutive pair of points; a single point yields none.
                        add(Step(Step.Type.MOVE, from, to))
                    }
                }
            }
            // Оптимизация шагов.
            // Если единичные шаги -> их смысла объединять мало, но если подряд идут несколько ROTATE или несколько MOVE, то
            // можно "объединить" их в шаг в один шаг
            val groupSteps = mutableListOf<Step>()
            val optimizeSteps = mutableListOf<Step>().apply {
                for (step in tempSteps) {
                    // A run is flushed only when the step type changes. A run of one step is kept
                    // as is.
                    if (groupSteps.isNotEmpty() && groupSteps.last().type != step.type) {
                        if (groupSteps.size == 1) {
                            groupSteps.forEach {
                                add(it)
                            }
                        } else {
                            when (groupSteps.first().type) {
                                Step.Type.MOVE -> {
                                    // Подряд идущие MOVE с одинаковым направлением объединяются в один шаг
                                    var prevStep: Step? = null
                                    var prevBearing: Float? = null
                                    for (is_ in groupSteps) {
                                        val bearing = AppUtils.bearingBetween(
                                            is_.from as? Location?,
                                            is_.to as? Location?
                                        )
                                        // Merging needs exactly equal float bearings. The kept
                                        // step's `to` is stretched to the later point.
                                        if (prevBearing == bearing) {
                                            prevStep?.to = is_.to
                                        } else {
                                            prevStep?.let { add(it) }// Добавляем предыдущий шаг
                                            prevStep = is_
                                        }
                                        prevBearing = bearing
                                    }
                                    prevStep?.let { add(it) }
                                }
                                Step.Type.ROTATE -> {
                                    // A ROTATE run collapses to the first start angle and the last
                                    // target.
                                    add(Step(groupSteps.first().type, groupSteps.first().from, groupSteps.last().to))
                                }
                                else -> {
                                }
                            }
                        }
                        groupSteps.clear()
                    }
                    groupSteps.add(step)
                }
            }
            steps.addAll(optimizeSteps)
            // The loop never flushes the final run, so it is appended without merging.
            steps.addAll(groupSteps)
            // A new runner starts only when none is active. An active one picks up the appended
            // steps from the shared queue.
            synchronized(this@MarkerRouteMotionAnimator) { if (!isAnimating) {
                animationJob = scope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    throwable.printStackTrace()
                }) {
                    while (isActive && steps.isNotEmpty()) {
                        // The head is removed before it runs but kept in currentStep, so
                        // totalDistance and stopAndTakeLocation still see it.
                        currentStep = steps.first()
                        if (steps.size > 0) {
                            steps.removeAt(0)
                        }
                        currentStep?.let { executeStep(it) }
                    }
                }
            } }
        }
    }

    /**
     * Выполняет один шаг анимации (движение или поворот) и ждёт его завершения.
     *
     * @param step шаг анимации
     */
    private suspend fun executeStep(step: Step) = suspendCoroutine<Boolean> { continuation ->
        animators.clear()
        // Если идет только вращение, тогда оно обрабатывается просто как поворот на определенный
        // угол -> вернуть маркер к этому углу, при повороте без движения нельзя делать
        when (step.type) {
            Step.Type.MOVE -> {
                val fromPoint = step.from as Location
                val toPoint = step.to as Location
                val transformAnimator = ValueAnimator.ofFloat(0f, 1f)
                transformAnimator.interpolator = LinearInterpolator()
                transformAnimator.addUpdateListener { animation ->
                    val location = MapUtils.createLocation(
                        fromPoint.longitude + (toPoint.longitude - fromPoint.longitude) * (animation.animatedValue as Float),
                        fromPoint.latitude + (toPoint.latitude - fromPoint.latitude) * (animation.animatedValue as Float),
                    )
                    // Each frame is posted through scope on Main. The isAnimating check drops
                    // frames that arrive after a stop.
                    scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                        if (isAnimating) {
                            marker.pos = MapUtils.toMapPos(location)
                            if (isFocused) {
                                mapView.setFocusPos(MapUtils.toMapPos(location), 0f)
                            }
                        }
                    }
                }
                transformAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Android's Animator.cancel() calls onAnimationCancel and then
                        // onAnimationEnd, so the continuation can be resumed twice. runCatching
                        // swallows the second resume, which would otherwise throw.
                        runCatching { continuation.resume(true) }
                    }
                    // Если текущий аниматор отменяется
                    override fun onAnimationCancel(animation: Animator) {
                        runCatching { continuation.resume(true) }
                    }
                })
                // Scales 7 s by this segment's share of the remaining distance, and that distance
                // includes the step in progress. Example: a 100 m segment with 400 m remaining
                // gives 0.25, so 1750 ms. A lone segment gets the full 7 s; more than 500 m
                // remaining gives 0.
                transformAnimator.duration = run {
                    val distanceToMove = MapUtils.distanceBetween(fromPoint, toPoint)
                    val totalDistance = totalDistance()
                    // Нулевая длительность, если общая дистанция больше 500 м
                    var duration: Long
                    if (totalDistance <= 500f) {
                        val durationScale = if (totalDistance > distanceToMove) {
                            distanceToMove / totalDistance
                        } else 1f
                        duration = if (durationScale > 100f) {
                            7_000L
                        } else {
                            (7_000L * durationScale).toLong()
                        }
                    } else {
                        duration = 0
                    }
                    duration
                }
                // Если прошлая точка вне зоны, а новая в зоне -> длительность не больше секунды
                if (transformAnimator.duration > 0) {
                    if (!MapUtils.isInsideArea(fromPoint, routePoints) &&
                        MapUtils.isInsideArea(toPoint, routePoints)
                    ) {
                        // Entering the route area from outside is capped at one second.
                        transformAnimator.duration = min(transformAnimator.duration, 1000L)
                    }
                }
                // animators is cleared at the start of each step, so it holds only this step's
                // animator for stopAndTakeLocation to cancel.
                animators.add(transformAnimator)
                scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                    if (transformAnimator.duration > 0) {
                        transformAnimator.start()
                    } else {
                        // A zero duration means more than 500 m of movement is queued, or this
                        // segment has zero length while other moves remain. stopAndTakeLocation
                        // then cancels the runner job and drops the queue, and the marker jumps
                        // straight to the last queued target.
                        val lastPos = stopAndTakeLocation()
                        moveMarkerSuspend(lastPos)
                        runCatching { continuation.resume(true) }
                    }
                }
            }
            Step.Type.ROTATE -> {
                val fromRotation = step.from as Float
                val toRotation = step.to as Float
                val rotationAnimator = ValueAnimator.ofFloat(0f, 1f)
                rotationAnimator.interpolator = LinearInterpolator()
                rotationAnimator.addUpdateListener { animation ->
                    scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                        // Проверяем анимацию на отмену (при тотальном стопе) -> или срочном прекращении анимации -> изза
                        // запуска в другом потоке это может привести к ошибке!
                        if (isAnimating) {
                            marker.rotation = interpolateAngle(fromRotation, toRotation, animation.animatedValue as Float)
                        }
                    }
                }
                // На случай если аниматор был резко отменен, в этом случае обязательно ставим
                // в позицию -> final
                rotationAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        // !!! Один раз ставим в самое конечное положение! Чтобы не "мигало"
                        if (isAnimating) {
                            marker.rotation = interpolateAngle(fromRotation, toRotation, 1f)
                        }
                        runCatching { continuation.resume(true) }
                    }
                    override fun onAnimationEnd(animation: Animator) {
                        runCatching { continuation.resume(true) }
                    }
                })
                // Длительность анимации вращения маркера в зависимости от разницы в углах поворота
                val angleDiff = abs(
                    marker.rotation - interpolateAngle(fromRotation, toRotation, 1f)
                )
                rotationAnimator.duration = if (angleDiff != 0f) {
                    when {
                        angleDiff <= 30f -> {
                            100L
                        }
                        angleDiff <= 60f -> {
                            150L
                        }
                        angleDiff <= 90f -> {
                            200L
                        }
                        else -> {
                            300L
                        }
                    }
                } else {
                    0L
                }
                animators.add(rotationAnimator)
                scope.launch(CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
                    if (rotationAnimator.duration > 0) {
                        rotationAnimator.start()
                    } else {
                        marker.rotation = interpolateAngle(fromRotation, toRotation, 1f)
                        runCatching { continuation.resume(true) }
                    }
                }
            }
            Step.Type.UNKNOWN -> {
                runCatching { continuation.resume(true) } // Если вдруг вызов будет с неизвестным Step
            }
        }
    }

    /**
     * Расчет дистанции для шага анимации, при идеальном раскладе мы будем от from -> to (дистанция
     * между ними) но если пати, то можем продолжить раскручиваться с предвидением, и не терять в
     * плавности хода (или переходе хода нет, и все "скачет").
     *
     * Для этого режим анимации (продолжительность) шага должен быть через общую дистанцию от текущего шага
     * до последнего.
     */
    private fun totalDistance(): Float {
        var total = 0f
        if (currentStep != null) {
            // The step in progress is included. For a ROTATE step the Location casts give null,
            // which adds 0.
            total += (currentStep?.from as? Location?)?.let { from ->
                (currentStep?.to as? Location?)?.let { from.distanceTo(it) }
            } ?: 0f
        }
        steps.forEach {
            if (it.type == Step.Type.MOVE) {
                total += (it.from as? Location?)?.let { from ->
                    (it.to as? Location?)?.let { to -> from.distanceTo(to) }
                } ?: 0f
            }
        }
        return total
    }

    /**
     * Вычисляет интерполированный угол поворота маркера с учётом кратчайшего пути
     * между двумя углами (0°–360°), а не простого линейного перехода.
     *
     * Используется для плавного поворота по кругу без "вылетов" через обратную сторону.
     *
     * @param start начальный угол в градусах (0–360).
     * @param end конечный угол в градусах (0–360).
     * @param fraction прогресс анимации от 0.0 до 1.0.
     * @return интерполированный угол поворота, нормализованный в диапазоне от 0 до 359.
     */
    private fun interpolateAngle(start: Float, end: Float, fraction: Float): Float {
        // 360 is used as a full turn here. Example: start 350 and end 10 give forwardDiff 20 and
        // backwardDiff 700, reduced to 340, so the turn goes forward. At fraction 0.5 the value
        // 360 wraps to 0, and at 1 it gives 10.
        val max = 360f
        if (start == end) return end
        var forwardDiff = max - start + end
        if (forwardDiff >= max) {
            forwardDiff -= max
        }
        var backwardDiff = max - end + start
        if (backwardDiff >= max) {
            backwardDiff -= max
        }
        return if (forwardDiff <= backwardDiff) {
            // Кратчайший путь по часовой стрелке
            val forwardProgress = start + forwardDiff * fraction
            if (forwardProgress >= max) {
                forwardProgress - max
            } else {
                forwardProgress
            }
        } else {
            // Кратчайший путь против часовой стрелки
            val backwardProgress = start - backwardDiff * fraction
            if (backwardProgress < 0f) {
                max - abs(backwardProgress)
            } else {
                backwardProgress
            }
        }
    }

    /**
     * Used for the instant jump. The rotation comes from the Location's bearing, which
     * stopAndTakeLocation sets.
     */
    private suspend fun moveMarkerSuspend(location: Location) {
        withContext(Dispatchers.Main) {
            val position = MapUtils.toMapPos(location)
            marker.pos = position
            marker.rotation = location.bearing
            if (isFocused) {
                mapView.setFocusPos(position, 0f)
            }
        }
    }

    /**
     * Мгновенно останавливает анимацию и возвращает финальную Location маркера и rotation.
     */
    @Synchronized
    fun stopAndTakeLocation(): Location {
        // The job is cancelled first so isAnimating is already false when the animators' cancel
        // callbacks and queued frames run. Their marker updates are then skipped.
        animationJob?.cancel()
        animationJob = null
        // The final position is the last queued MOVE target, else the target of the step in
        // progress, else the marker itself. The bearing is written onto that same Location object.
        val result = steps.findLast { it.type == Step.Type.MOVE }?.to as? Location? // Последний after rotate
            ?: (currentStep?.to as? Location?)
            ?: MapUtils.markerLocation(marker) // Если по дефолту маркер вообще нет точек, например
        result.bearing = steps.findLast { it.type == Step.Type.ROTATE }?.to as? Float? // Последний after move
            ?: (currentStep?.to as? Float?) // Если не вращался там где остановился
            ?: marker.rotation // Если по дефолту маркер вообще нет вращений, например
        // Cancelling the animator is what wakes executeStep. suspendCoroutine ignores job
        // cancellation, so without this the runner would stay suspended until the animator
        // finished on its own.
        animators.forEach {
            runCatching { it.cancel() }
        }
        animators.clear()
        // Reset so the next point is not dropped by the 15 m filter in startAnimation.
        lastLocation = MapUtils.createOrigin()
        currentStep = null
        steps.clear()
        return result
    }

    companion object
}
