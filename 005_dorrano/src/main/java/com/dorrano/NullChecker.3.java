package com.dorrano;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import scala.Function0;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names;
import scala.reflect.internal.Trees;
import scala.reflect.internal.Types;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

public class NullChecker implements ApplyChecker {
  private final Global global;
  private String leftLabel;
  private String rightLabel;
  
  private String operatorLabel;
  private String fifthOperandText;
  private String context;
  
  private String cachedName;
  
  // Lazily computes and caches the display name of the String type.
  private final String resolveStringName(LazyRef resolvedName) {
    // The flag is checked again under the lock because another thread may have filled the
    // reference after the caller's unlocked check. This keeps typeName at most once per LazyRef.
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(getGlobal().definitions().StringClass().tpe()));
    }
  }
  
  /**
   * This is the lock-free fast path. After the first initialization, reads never enter the
   * monitor. Each numbered cachedName/resolveName pair below repeats this pattern for a different
   * call site.
   */
  private final String cachedStringName(LazyRef resolvedName) {
    // Reading value() before initialized() returns true could return an unset value, so the check
    // must come first.
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveStringName(resolvedName);
  }
  
  // Lazily computes and caches the display name of the given type.
  private final String resolveName1(LazyRef resolvedName, Types.Type tpe) {
    // The same double-checked initialization as resolveStringName, but for the type passed in. The
    // type is captured by the calling lambda, so each LazyRef always resolves the same type.
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName1(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName1(resolvedName, tpe);
  }

  private final String resolveName2(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName2(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName2(resolvedName, tpe);
  }

  private final String resolveName3(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName3(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName3(resolvedName, tpe);
  }

  private final String resolveName4(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName4(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName4(resolvedName, tpe);
  }

  private final String resolveName5(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName5(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName5(resolvedName, tpe);
  }

  private final String resolveName6(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName6(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName6(resolvedName, tpe);
  }

  private final String resolveName7(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName7(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName7(resolvedName, tpe);
  }

  private final String resolveName8(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName8(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName8(resolvedName, tpe);
  }

  private final String resolveName9(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName9(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName9(resolvedName, tpe);
  }

  private final String resolveName10(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName10(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName10(resolvedName, tpe);
  }

  private final String resolveName11(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName11(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName11(resolvedName, tpe);
  }

  private final String resolveName12(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName12(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName12(resolvedName, tpe);
  }

  private final String resolveName13(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName13(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName13(resolvedName, tpe);
  }
  
  /**
   * Checks one (operator, right operand) pair against the left type without reducing either side.
   * A null tuple is not treated as empty. It throws MatchError, just as a failed Scala pattern
   * match would.
   */
  public static final void checkPairTypes(NullChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, AtomicReference log, RuleSet config, ErrorReporter errorReporter, Trees.Apply tree, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      // Each side gets its own LazyRef, so each name is computed at most once no matter how often
      // checkTypePair calls the supplier.
      LazyRef resolvedLeftTypeName = new LazyRef();
      LazyRef resolvedRightTypeName = new LazyRef();
      // Only the right type is widened here. The left type arrives from the caller already in the
      // form to compare.
      Types.Type rightType = checker.widenType(right.tpe());
      
      // The names are passed as Function0 suppliers, so typeName runs only if checkTypePair
      // actually calls them. The intersection cast makes each lambda Serializable.
      checker.checkTypePair(
        leftType, 
        rightType, 
        false,
        true,
        left, 
        right, 
        operatorName.decoded(),
        operator, 
        (Function0 & Serializable) () -> checker.cachedName1(resolvedLeftTypeName, leftType), 
        (Function0 & Serializable) () -> checker.cachedName2(resolvedRightTypeName, rightType),
        log, 
        config, 
        errorReporter, 
        tree
      );
      
      return;
    }
    
    throw new scala.MatchError(null);
  }
  
  private final String resolveName14(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName14(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName14(resolvedName, tpe);
  }

  private final String resolveName15(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName15(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName15(resolvedName, tpe);
  }

  private final String resolveName16(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName16(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName16(resolvedName, tpe);
  }

  /**
   * Dispatches on the matcher word to decide which types to compare. Collection words compare
   * element types, "key" and "value" compare the left side's type arguments, and every other word
   * compares the types directly. When a type cannot be reduced, the check is skipped without
   * reporting anything.
   */
  public static final void checkMatcherTuple(NullChecker checker, Types.Type leftType, Trees.Tree left, Names.Name operatorName, ErrorReporter errorReporter, Trees.Apply tree, AtomicReference log, RuleSet ruleSet, Trees.Apply matcher, Tuple2 tuple) {
    if (tuple != null) {
      String operator = (String) tuple._1();
      Trees.Tree right = (Trees.Tree) tuple._2();
      Types.Type rightType = checker.widenType(right.tpe());
      
      // This early return comes before every other branch. A "be" operand that is exempt gets no
      // type check and no triple-equals error.
      if ("be".equals(operator) && checker.isExemptFromBeCheck(rightType)) {
        return;
      }
      
      // This LazyRef is shared by the plain "contain" branch and the fallback branch. Both pair it
      // with cachedName3 and rightType, and at most one of them runs per call.
      LazyRef resolvedRightTypeName = new LazyRef();
      
      if ("contain".equals(operator)) {
        // When the left type yields no base type (None), nothing is checked for "contain". Any
        // other Option subtype is rejected as a MatchError.
        Option leftRootType = checker.optionalBaseType(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          
          // A Spread operand is compared by its own type argument.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rightType.typeSymbol().fullNameString())) {
            // A Spread is compared through its own type argument, not through the Spread type. If
            // that argument cannot be found, the check is skipped.
            Option maybeSpreadType = checker.optionalBaseType(rightType);
            if (maybeSpreadType instanceof Some) {
              Types.Type rightSpreadType = (Types.Type) ((Some) maybeSpreadType).value();
              LazyRef resolvedSpreadTypeName = new LazyRef();
              
              checker.checkTypePair(
                rootLeftType, 
                rightSpreadType, 
                false,
                true,
                left, 
                right, 
                operatorName.decoded(),
                operator, 
                (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
                (Function0 & Serializable) () -> checker.cachedName5(resolvedSpreadTypeName, rightSpreadType),
                log, 
                ruleSet, 
                errorReporter, 
                matcher
              );
            }
            else if (None$.MODULE$.equals(maybeSpreadType)) {}
            else {
              throw new scala.MatchError(maybeSpreadType);
            }
          }
          else {
            checker.checkTypePair(
              rootLeftType, 
              rightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName4(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Collection operands: both sides are reduced to their element types.
      else if (
        "theSameElementsAs".equals(operator) ||
        "theSameElementsInOrderAs".equals(operator) ||
        "allElementsOf".equals(operator) ||
        "atMostOneElementOf".equals(operator) ||
        "atLeastOneElementOf".equals(operator) ||
        "inOrderElementsOf".equals(operator) ||
        "noElementsOf".equals(operator) ||
        "oneElementOf".equals(operator)
      ) {
        Option leftRootType = checker.optionalBaseType(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          // Both sides must reduce. If either optionalBaseType is None, no comparison happens for
          // these words.
          Option rightRootType = checker.optionalBaseType(rightType);
          
          if (rightRootType instanceof Some) {
            Types.Type rootRightType = (Types.Type) ((Some) rightRootType).value();
            LazyRef resolvedRootRightTypeName = new LazyRef();
  
            checker.checkTypePair(
              rootLeftType, 
              rootRightType, 
              false,
              true,
              left, 
              right, 
              operatorName.decoded(),
              operator, 
              (Function0 & Serializable) () -> checker.cachedName6(resolvedLeftTypeName, leftType), 
              (Function0 & Serializable) () -> checker.cachedName7(resolvedRootRightTypeName, rightType),
              log, 
              ruleSet, 
              errorReporter, 
              matcher
            );
          }
          else {
            if (!None$.MODULE$.equals(rightRootType)) {
              throw new scala.MatchError(rightRootType);
            }
          }
        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // Element operands: only the left side is reduced to its element type.
      else if (
        "only".equals(operator) ||
        "allOf".equals(operator) ||
        "inOrderOnly".equals(operator) ||
        "noneOf".equals(operator) ||
        "atLeastOneOf".equals(operator) ||
        "atMostOneOf".equals(operator) ||
        "inOrder".equals(operator) ||
        "oneOf".equals(operator)
      ) {
        Option leftRootType = checker.optionalBaseType(leftType);
        
        if (leftRootType instanceof Some) {
          Types.Type rootLeftType = (Types.Type) ((Some) leftRootType).value();
          LazyRef resolvedLeftTypeName = new LazyRef();
          LazyRef resolvedOperandTypeName = new LazyRef();
          
          checker.checkTypePair(
            rootLeftType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName8(resolvedLeftTypeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName9(resolvedOperandTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );

        }
        else if (None$.MODULE$.equals(leftRootType)) {}
        else {
          throw new scala.MatchError(leftRootType);
        }
      }
      // For a left side with two type arguments, the key type is checked.
      else if ("key".equals(operator)) {
        // The left side is checked only when baseClassList returns exactly two entries.
        // lengthCompare(2) == 0 tests this without counting a longer list in full. Any other
        // length skips the check silently.
        List mapTypes = checker.baseClassList(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          // Index 0 is the first type argument. For a Map[K, V] that is K, which a "key" operand
          // must match.
          Types.Type keyType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(0);
          LazyRef tpeName = new LazyRef();
          LazyRef operatorLeftTypeName = new LazyRef();
          checker.checkTypePair(
            keyType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName10(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName11(operatorLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      // For a left side with two type arguments, the value type is checked.
      else if ("value".equals(operator)) {
        List mapTypes = checker.baseClassList(leftType);
        Some typeArgs = List$.MODULE$.unapplySeq(mapTypes);
        
        if (!typeArgs.isEmpty() && typeArgs.get() != null && ((LinearSeqOptimized) typeArgs.get()).lengthCompare(2) == 0) {
          // Index 1 is the second type argument. For a Map[K, V] that is V, which a "value"
          // operand must match.
          Types.Type valueType = (Types.Type) ((LinearSeqOptimized) typeArgs.get()).apply(1);
          LazyRef tpeName = new LazyRef();
          LazyRef valueLeftTypeName = new LazyRef();
          checker.checkTypePair(
            valueType, 
            rightType, 
            false,
            true,
            left, 
            right, 
            operatorName.decoded(),
            operator, 
            (Function0 & Serializable) () -> checker.cachedName12(tpeName, leftType), 
            (Function0 & Serializable) () -> checker.cachedName13(valueLeftTypeName, rightType),
            log, 
            ruleSet, 
            errorReporter, 
            matcher
          );
        }
      }
      else {
        // "be" with a triple-equals invocation is reported as an error on the function position.
        // The type comparison is skipped, because the return below exits right after reporting.
        if ("be".equals(operator) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rightType.typeSymbol().fullNameString())) {
          // Only "===" and "!==" are expected here. Any other decoded name produces a MatchError
          // rather than a silent pass.
          String equalOperator = right.symbol().decodedName();
          
          if ("===".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeTripleEqualError"), true
            );
          }
          else if ("!==".equals(equalOperator)) {
            errorReporter.report(
              tree.fun().pos(), MessageBundle.instance.getMessage("scalatestBeNotTripleEqualError"), true
            );
          }
          else {
            throw new scala.MatchError(equalOperator);
          }
          
          // This return keeps the general checkTypePair below from running on a right operand that
          // has already been reported.
          return;
        }

        LazyRef resolvedLeftTypeName = new LazyRef();
        
        // This is the fallback for every word not handled above. The unreduced left and right
        // types are compared, with errors attached to the matcher tree rather than the outer
        // apply.
        checker.checkTypePair(
          leftType, 
          rightType, 
          false,
          true,
          left, 
          right, 
          operatorName.decoded(),
          operator, 
          (Function0 & Serializable) () -> checker.cachedName14(resolvedLeftTypeName, leftType), 
          (Function0 & Serializable) () -> checker.cachedName3(resolvedRightTypeName, rightType),
          log, 
          ruleSet, 
          errorReporter, 
          matcher
        );
      }
      
      return;
    }
    
    // As in checkPairTypes, a null tuple is a match failure rather than an empty case.
    throw new scala.MatchError(null);
  }
  
  private final String resolveName17(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName17(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName17(resolvedName, tpe);
  }

  private final String resolveName18(LazyRef resolvedName, Types.Type tpe) {
    synchronized (resolvedName) {
      return resolvedName.initialized() ? (String) resolvedName.value() : (String) resolvedName.initialize(typeName(tpe));
    }
  }
  
  private final String cachedName18(LazyRef resolvedName, Types.Type tpe) {
    if (resolvedName.initialized()) {
      return (String) resolvedName.value();
    }
    
    return resolveName18(resolvedName, tpe);
  }
  
}
