// Stand-in for Firebase's executor qualifier annotations: the four kinds of executor that Firebase
// components register as Executor bindings, under the names the copied ExecutorProvider uses.
package qualifiers

annotation class FirstExecutor

annotation class SecondExecutor

annotation class ThirdExecutor

annotation class FourthExecutor
